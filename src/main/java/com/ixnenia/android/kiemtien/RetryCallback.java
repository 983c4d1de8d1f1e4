/*
 * Dialog callback that, on confirm, reruns VersionCheckTask with the splash screen's versionName;
 * cancel does nothing.
 */
package com.ixnenia.android.kiemtien;

import com.ixnenia.android.utils.DialogCallback;

final class RetryCallback implements DialogCallback {
	final SplashScreen screen;
	
	RetryCallback(SplashScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void onConfirm() {
		new VersionCheckTask(this.screen).execute(new String[]{this.screen.versionName});
	}
	@Override
	public final void onCancel() {
	}
}
