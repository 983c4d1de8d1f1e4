package com.ixnenia.android.gift;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.DialogCallback;

/**
 * Dialog callback that starts OfferRedeemTask on confirm with the stored values. Cancel does
 * nothing.
 */
final class OfferRedeemAction implements DialogCallback {
	final AppListAdapter owner;
	
	private final String title;
	private final int coins;
	private final int type;
	private final int status;
	private final boolean isConfirmed;
	private final String giftId;

	OfferRedeemAction(AppListAdapter owner, String title, int coins, int type, int status, boolean isConfirmed, String giftId) {
		this.owner = owner;
		this.title = title;
		this.coins = coins;
		this.type = type;
		this.status = status;
		this.isConfirmed = isConfirmed;
		this.giftId = giftId;
	}

	@Override
	public void onConfirm() {
		// The user id is read from Session when confirm is pressed, not when this action is
		// built.
		new OfferRedeemTask(owner, title, coins, type, status, isConfirmed).execute(String.valueOf(giftId), Session.userId);
	}

	@Override
	public void onCancel() {
	}
}
