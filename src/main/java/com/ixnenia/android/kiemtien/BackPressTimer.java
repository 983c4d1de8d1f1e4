/*
 * Five-second countdown, ticking each second, whose finish clears the activity's backPressedOnce
 * flag; ticks do nothing.
 */
package com.ixnenia.android.kiemtien;

import android.os.CountDownTimer;

final class BackPressTimer extends CountDownTimer {
	final MainActivity activity;
	BackPressTimer(MainActivity activity) {
		super(5000, 1000);
		this.activity = activity;
	}
	@Override
	public final void onFinish() {
		this.activity.backPressedOnce = false;
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
