/*
 * Runnable that, when run, hides the gift icon of its listener's host if that view exists.
 */
package com.ixnenia.android.fragment;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final KeyboardVisibilityListener owner;

	HideViewRunnable(KeyboardVisibilityListener owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.host.giftIcon != null) {
			owner.host.giftIcon.setVisibility(View.GONE);
		}
	}
}
