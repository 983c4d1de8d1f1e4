package com.ixnenia.android.kiemtien;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	FinishOnClickListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
