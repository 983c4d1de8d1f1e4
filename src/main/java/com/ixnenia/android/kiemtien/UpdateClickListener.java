package com.ixnenia.android.kiemtien;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener
{
	final UpdateDialogRunnable updateRunnable;
	UpdateClickListener(UpdateDialogRunnable updateRunnable)
	{
		this.updateRunnable = updateRunnable;
	}
	@Override
	public final void onClick(View view)
	{
		if(updateRunnable.screen.updateType == 1)
		{
			Thread downloadThread = new Thread(new DownloadRunnable(this));
    		downloadThread.start();
		}else
			updateRunnable.screen.startMainActivity();
	}

}
