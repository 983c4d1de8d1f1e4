package com.ixnenia.android.kiemtien;

final class ForceDownloadRunnable implements Runnable
{
	final UpdateDialogRunnable updateRunnable;
	
	ForceDownloadRunnable(UpdateDialogRunnable updateRunnable)
	{
		this.updateRunnable = updateRunnable;
	}
	@Override
	public final void run()
	{
		updateRunnable.screen.downloadAndInstall(updateRunnable.screen.versionLink);	
	}
}
