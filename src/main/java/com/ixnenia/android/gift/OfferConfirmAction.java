package com.ixnenia.android.gift;

import com.ixnenia.android.utils.DialogCallback;

/**
 * Dialog callback that runs OfferConfirmTask with the stored title, coins and type on confirm.
 * Cancel does nothing.
 */
final class OfferConfirmAction implements DialogCallback {
	final AppListAdapter owner;
	
	private final String title;
	private final int coins;
	private final int type;
	private final int status;
	private final String giftId;
	private final String userId;
	private final String token;

	OfferConfirmAction(AppListAdapter owner, String title, int coins, int type, int status, String giftId, String userId, String token) {
		this.owner = owner;
		this.title = title;
		this.coins = coins;
		this.type = type;
		this.status = status;
		this.giftId = giftId;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public void onConfirm() {
		// The task's boolean is always false here. Arguments go in this order: gift id, user id,
		// token.
		new OfferConfirmTask(owner, title, false, coins, type).execute(giftId, String.valueOf(userId), token);
	}

	@Override
	public void onCancel() {
	}
}
