package com.ixnenia.android.kiemtien;

import com.ixnenia.android.utils.DialogCallback;

final class RateAppCallback implements DialogCallback {
	final SplashScreen screen;
	private final String url;
	
	RateAppCallback(SplashScreen screen, String url) {
		this.screen = screen;
		this.url = url;
	}
	@Override
	public final void onConfirm() {
		new RateAppTask(this.screen).execute(new String[]{url});
	}
	@Override
	public final void onCancel() {
	}
}
