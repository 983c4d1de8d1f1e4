package com.ixnenia.android.kiemtien;

final class DownloadRunnable implements Runnable
{
	final UpdateClickListener clickListener;
	DownloadRunnable(UpdateClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	@Override
	public final void run()
	{
		clickListener.updateRunnable.screen.
			downloadAndInstall(clickListener.updateRunnable.screen.versionLink);
	}
}
