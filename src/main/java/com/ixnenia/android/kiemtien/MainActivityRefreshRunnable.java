/*
 * Runnable that calls MainActivity.hideTutorial on the held activity.
 */
package com.ixnenia.android.kiemtien;

final class MainActivityRefreshRunnable implements Runnable {
	final MainActivity activity;
	
	MainActivityRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MainActivity.hideTutorial(this.activity);
	}
}
