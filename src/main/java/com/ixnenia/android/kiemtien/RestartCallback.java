/*
 * Dialog callback whose cancel finishes the splash screen and starts a new SplashScreen,
 * restarting from the splash; confirm does nothing.
 */
package com.ixnenia.android.kiemtien;

import android.content.Intent;

import com.ixnenia.android.utils.DialogCallback;

final class RestartCallback implements DialogCallback {
	final SplashScreen screen;
	
	RestartCallback(SplashScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void onConfirm() {
	}
	@Override
	public final void onCancel() {
		this.screen.finish();
		Intent intent = new Intent(this.screen, SplashScreen.class);
		this.screen.startActivity(intent);
	}
}
