/*
 * Runnable that makes the splash screen's install bar and install hint visible.
 */
package com.ixnenia.android.kiemtien;

import android.view.View;

final class ShowViewsRunnable implements Runnable {
	final SplashScreen screen;
	
	ShowViewsRunnable(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		screen.installBar.setVisibility(View.VISIBLE);
		screen.installHint.setVisibility(View.VISIBLE);
	}
}
