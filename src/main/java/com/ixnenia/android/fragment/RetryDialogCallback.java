/*
 * Handles the redeem-error dialog: confirming runs a fresh CodeRedeemTask for the host fragment,
 * and cancelling does nothing.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

final class RetryDialogCallback implements DialogCallback {

	final PromotionShareFragment host;

	RetryDialogCallback(PromotionShareFragment promotionShareFragment) {
		this.host = promotionShareFragment;
	}

	@Override
	public final void onConfirm() {
		new CodeRedeemTask(host).execute("");
	}

	@Override
	public final void onCancel() {}

}
