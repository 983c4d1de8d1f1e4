/*
 * Dialog callback for the promotion screen: yes hides the retry button and calls updateCoinCount
 * on the owner, and cancelling does nothing.
 */
package com.ixnenia.android.fragment;

import android.view.View;

import com.ixnenia.android.utils.DialogCallback;

final class HideAndRefreshCallback implements DialogCallback {
	final PromotionShareFragment owner;

	HideAndRefreshCallback(PromotionShareFragment owner) {
		this.owner = owner;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		owner.retryButton.setVisibility(View.GONE);
		owner.updateCoinCount();
	}
}
