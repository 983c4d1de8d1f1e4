package com.ixnenia.android.kiemtien;

final class SetMaxProgressRunnable implements Runnable
{
	private final int maxProgress;
	
	final SplashScreen screen;
	
	SetMaxProgressRunnable(SplashScreen screen, int maxProgress)
	{
		this.screen = screen;
		this.maxProgress = maxProgress;
	}
	@Override
	public final void run()
	{
		screen.downloadBar.setMax(this.maxProgress);
	}
}
