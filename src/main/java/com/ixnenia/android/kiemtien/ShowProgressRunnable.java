package com.ixnenia.android.kiemtien;

import android.view.View;

final class ShowProgressRunnable implements Runnable
{
	final SplashScreen screen;
	ShowProgressRunnable(SplashScreen screen)
	{
		this.screen = screen;
	}
	@Override
	public final void run()
	{
		screen.downloadBar.setVisibility(View.VISIBLE);
    	screen.percentText.setVisibility(View.VISIBLE);
	}
}
