package com.ixnenia.android.fragment;

import android.view.View;

final class ShowGiftRunnable implements Runnable {

	final KeyboardVisibilityListener host;

	ShowGiftRunnable(KeyboardVisibilityListener keyboardVisibilityListener) {
		this.host = keyboardVisibilityListener;
	}

	@Override
	public final void run() {
		// This runs later, and giftIcon is null if the view was never bound.
		if (host.host.giftIcon != null) {
			host.host.giftIcon.setVisibility(View.VISIBLE);
		}
	}

}
