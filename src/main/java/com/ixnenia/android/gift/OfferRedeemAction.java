/*
 * Dialog callback that starts an OfferRedeemTask on confirm, with the stored title, coin count,
 * open amount, amount and confirmation flag. The app id is passed first and the user id second.
 * Cancel starts no task.
 */
package com.ixnenia.android.gift;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.DialogCallback;

final class OfferRedeemAction implements DialogCallback {
	final AppListAdapter owner;
	
	private final String title;
	private final int coins;
	private final int openAmount;
	private final int amount;
	private final boolean isConfirmed;
	private final String appId;

	OfferRedeemAction(AppListAdapter owner, String title, int coins, int openAmount, int amount, boolean isConfirmed, String appId) {
		this.owner = owner;
		this.title = title;
		this.coins = coins;
		this.openAmount = openAmount;
		this.amount = amount;
		this.isConfirmed = isConfirmed;
		this.appId = appId;
	}

	@Override
	public void onConfirm() {
		// The user id is read from Session when confirm is pressed, not when this action is
		// built.
		new OfferRedeemTask(owner, title, coins, openAmount, amount, isConfirmed).execute(appId, Session.userId);
	}

	@Override
	public void onCancel() {
	}
}
