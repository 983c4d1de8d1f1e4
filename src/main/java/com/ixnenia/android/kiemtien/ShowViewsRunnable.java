package com.ixnenia.android.kiemtien;

import android.view.View;

final class ShowViewsRunnable implements Runnable {
	final SplashScreen screen;
	
	ShowViewsRunnable(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		screen.downloadPanel.setVisibility(View.VISIBLE);
		screen.downloadStatusView.setVisibility(View.VISIBLE);
	}
}
