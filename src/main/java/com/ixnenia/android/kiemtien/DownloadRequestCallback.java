/*
 * Input callback that starts a SupportTask for the splash screen with the entered phone and name,
 * executed with an empty string argument.
 */
package com.ixnenia.android.kiemtien;

import com.ixnenia.android.utils.InputCallback;
import com.ixnenia.android.utils.SupportTask;

final class DownloadRequestCallback implements InputCallback {
	final SplashScreen screen;
	DownloadRequestCallback(SplashScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void onInput(String phone, String name) {
		new SupportTask(this.screen, phone, name).execute("");
	}
}
