package com.ixnenia.android.kiemtien;

import android.view.View;

final class SkipTutorialClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	SkipTutorialClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MainActivity.hideTutorial(this.activity);
	}
}
