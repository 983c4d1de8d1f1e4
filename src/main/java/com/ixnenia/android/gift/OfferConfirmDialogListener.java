/*
 * Confirm handler for the install prompt. On confirm it calls startApp on the OfferClickListener's
 * adapter with the stored offer's name, install link, app id, false, xu amount, description link
 * and amounts. Cancel does nothing.
 */
package com.ixnenia.android.gift;

import com.ixnenia.android.model.UserProfile;
import com.ixnenia.android.utils.DialogCallback;

final class OfferConfirmDialogListener implements DialogCallback {
	final OfferClickListener parent;
	
	private final UserProfile item;

	OfferConfirmDialogListener(OfferClickListener parent, UserProfile item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		parent.owner.startApp(item.getAppName(), item.getInstallLink(), item.getAppId(), false, item.getXuAmount(),
				item.getInstallDesLink(), item.openAmount, item.amount);
	}

	@Override
	public void onCancel() {
		
	}
}
