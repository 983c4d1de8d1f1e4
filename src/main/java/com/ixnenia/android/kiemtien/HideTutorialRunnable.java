package com.ixnenia.android.kiemtien;

final class HideTutorialRunnable implements Runnable {
	final MainActivity activity;
	
	HideTutorialRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MainActivity.hideTutorial(this.activity);
	}
}
