package com.ixnenia.android.kiemtien;

import android.os.CountDownTimer;

final class SplashTimer extends CountDownTimer {
	final SplashScreen screen;
	SplashTimer(SplashScreen screen)
	{
		super(3000, 1000);
		this.screen = screen;
	}
	@Override
	public final void onFinish() {
		if(!screen.holdSplash)
			screen.startMainActivity();
	}
	@Override
	public final void onTick(long millisUntilFinished) { }
}
