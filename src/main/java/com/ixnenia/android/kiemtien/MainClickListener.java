/*
 * Click listener that hides the tutorial through MainActivity.hideTutorial, whichever view was
 * clicked.
 */
package com.ixnenia.android.kiemtien;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MainActivity.hideTutorial(this.activity);
	}
}
