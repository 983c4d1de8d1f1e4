package com.ixnenia.android.fragment;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook session status callback of the promotion screen. Sharing goes through intents, so a
 * state change needs no action here.
 */
final class SessionStatusCallback implements Session.StatusCallback {
	final PromotionShareFragment owner;

	SessionStatusCallback(PromotionShareFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
	}
}
