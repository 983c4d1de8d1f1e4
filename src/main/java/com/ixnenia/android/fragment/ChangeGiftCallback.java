package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

final class ChangeGiftCallback implements DialogCallback {
	final GiftFragment owner;
	private final boolean changeGift;

	ChangeGiftCallback(GiftFragment owner, boolean changeGift) {
		this.owner = owner;
		this.changeGift = changeGift;
	}

	public final void onCancel() {
	}

	/**
	 * Yes reloads the gift list when changeGift is false and the daily gift when it is
	 * true. Cancelling does nothing.
	 */
	public final void onConfirm() {
		if (!changeGift) {
			new ProfileLoadTask(owner).execute("");
		} else {
			new FullProfileLoadTask(owner).execute("");
		}
	}
}
