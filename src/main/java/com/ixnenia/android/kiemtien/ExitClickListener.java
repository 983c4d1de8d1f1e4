package com.ixnenia.android.kiemtien;

import android.view.View;

final class ExitClickListener implements View.OnClickListener
{
	final UpdateDialogRunnable updateRunnable;
	ExitClickListener(UpdateDialogRunnable updateRunnable)
	{
		this.updateRunnable = updateRunnable;
	}
	@Override
	public final void onClick(View view)
	{
		updateRunnable.screen.finish();
	}
}
