/*
 * On confirmation, starts a RateAppTask for the splash screen, passing the string given at
 * construction as its single argument.
 */
package com.ixnenia.android.kiemtien;

import com.ixnenia.android.utils.DialogCallback;

final class RateAppCallback implements DialogCallback {
	final SplashScreen screen;
	private final String installedRatio;
	
	RateAppCallback(SplashScreen screen, String installedRatio) {
		this.screen = screen;
		this.installedRatio = installedRatio;
	}
	@Override
	public final void onConfirm() {
		new RateAppTask(this.screen).execute(new String[]{installedRatio});
	}
	/**
	 * Cancelling leaves the splash screen as it is and starts no task.
	 */
	@Override
	public final void onCancel() {
	}
}
