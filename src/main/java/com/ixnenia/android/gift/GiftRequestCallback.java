/*
 * Session callback that records the login through Utilities.onLoginSuccess once a session is
 * ready, then starts a GiftRequestTask for the stored gift. A cleared session sends no request.
 */
package com.ixnenia.android.gift;

import com.ixnenia.android.model.GiftInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.model.KULSession;

final class GiftRequestCallback implements SessionCallback {
	final GiftAdapter owner;

	private final GiftInfo gift;
	private final int giftId;

	GiftRequestCallback(GiftAdapter owner, GiftInfo gift, int giftId) {
		this.owner = owner;
		this.gift = gift;
		this.giftId = giftId;
	}

	@Override
	public void onSessionReady(KULSession session) {
		Utilities.onLoginSuccess(owner.context, session);
		
		// The gift id goes first as a string and the user id second, in the order postRequest
		// reads them.
		new GiftRequestTask(owner, gift).execute(String.valueOf(giftId), Session.userId);
	}

	@Override
	public void onSessionCleared() {
	}
}
