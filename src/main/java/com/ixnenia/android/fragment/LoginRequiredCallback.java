/*
 * Answers the login-required dialog. Confirming opens the login screen and registers a
 * LoginResultCallback for its outcome; cancelling only reveals the host fragment's retry button.
 */
package com.ixnenia.android.fragment;

import android.view.View;

import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.DialogCallback;

final class LoginRequiredCallback implements DialogCallback {

	final PromotionShareFragment host;

	LoginRequiredCallback(PromotionShareFragment promotionShareFragment) {
		this.host = promotionShareFragment;
	}

	@Override
	public final void onConfirm() {
		AppGlobals.sessionManager.showLogin();
		AppGlobals.sessionManager.setLoginListener(new LoginResultCallback(this));
	}

	@Override
	public final void onCancel() {
		host.retryButton.setVisibility(View.VISIBLE);
	}

}
