/*
 * Dialog callback for the promotion screen: yes starts a fresh LoadDataTask for the owner, and
 * cancelling does nothing.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

final class RetryCallback implements DialogCallback {
	final PromotionShareFragment owner;

	RetryCallback(PromotionShareFragment owner) {
		this.owner = owner;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		(new LoadDataTask(owner)).execute("");
	}
}
