/*
 * Shows the host fragment's gift icon when run after the keyboard hides, and does nothing while
 * the icon field is still null.
 */
package com.ixnenia.android.fragment;

import android.view.View;

final class ShowGiftRunnable implements Runnable {

	final KeyboardVisibilityListener listener;

	ShowGiftRunnable(KeyboardVisibilityListener keyboardVisibilityListener) {
		this.listener = keyboardVisibilityListener;
	}

	@Override
	public final void run() {
		if (listener.host.giftIcon != null) {
			listener.host.giftIcon.setVisibility(View.VISIBLE);
		}
	}

}
