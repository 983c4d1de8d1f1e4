package com.ixnenia.android.gift;

import com.ixnenia.android.utils.DialogCallback;

/**
 * Dialog callback that runs OfferConfirmTask with the stored package name, coins and type on confirm.
 * Cancel does nothing.
 */
final class OfferConfirmAction implements DialogCallback {
	final AppListAdapter owner;
	
	private final String packageName;
	private final int coins;
	private final int type;
	private final int status;
	private final String appId;
	private final String userId;
	private final String token;

	OfferConfirmAction(AppListAdapter owner, String packageName, int coins, int type, int status, String appId, String userId, String token) {
		this.owner = owner;
		this.packageName = packageName;
		this.coins = coins;
		this.type = type;
		this.status = status;
		this.appId = appId;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public void onConfirm() {
		// The task's boolean is always false here. Arguments go in this order: app id, user id,
		// token.
		new OfferConfirmTask(owner, packageName, false, coins, type).execute(appId, String.valueOf(userId), token);
	}

	@Override
	public void onCancel() {
	}
}
