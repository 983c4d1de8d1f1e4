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
		// On agree, the app is started with the fourth argument always false. Cancel does nothing.
		parent.owner.startApp(item.getNote(), item.getEmail(), item.getScore(), false, item.getLevel(),
				item.getPhone(), item.type, item.version);
	}

	@Override
	public void onCancel() {
		
	}
}
