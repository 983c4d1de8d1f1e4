/*
 * Handles the reply to the Graph "me" request that LoginFragment.fetchFacebookUser sends. A reply
 * is acted on only if the session it was made with is still the active one, so replies from a
 * replaced session are dropped. With a user, the fragment's progress dialog is shown and the user
 * id and access token go to the SDK login service with new success and error listeners. Without a
 * user, a registered login listener is told its session was cleared, and a localized Facebook
 * error is shown and selected.
 */
package com.dortero.sdk.android.payment;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.SessionCallback;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;

// for facebook
final class FacebookMeCallback implements Request.GraphUserCallback {
	
	final LoginFragment fragment;
	private final Session session;
	private final String accessToken;
	
	FacebookMeCallback(LoginFragment fragment, Session session, String accessToken) {
		this.fragment = fragment;
		this.session = session;
		this.accessToken = accessToken;
	}
	
	@Override
	public final void onCompleted(GraphUser user, Response response) {
		System.out.println("session::" + session);
		if (session == Session.getActiveSession()) {
			if (user != null) {
				fragment.progressDialog.setMessage(KulUtils.getLocalizedString(
						fragment.context, fragment.lang,
						StringIds.com_dortero_loging_in, fragment.translator));
				fragment.progressDialog.show();
				// The app id and secret are sent only when no Facebook app id came in the fragment
				// arguments (fbAppIdArg null); otherwise both are passed as null.
				fragment.loginService.loginWithFacebook(fragment.facebookLoginLink,
						accessToken, user.getId(),
						fragment.fbAppIdArg == null ? fragment.facebookAppId : null,
						fragment.fbAppIdArg == null ? KulUtils
								.getFacebookAppSecret(fragment.context) : null,
						fragment.createSuccessListener(), fragment.createErrorListener());

			} else {
				if (KulSdkManager.getInstance().getLoginListener() != null) {
					SessionCallback callback = KulSdkManager.getInstance()
							.getLoginListener();
					KulUtils.getLocalizedString(fragment.context, fragment.lang,
							StringIds.com_dortero_login_facebook_error,
							fragment.translator);
					callback.onSessionCleared();
				}
				fragment.errorMessage.setText(KulUtils.getLocalizedString(
						fragment.context, fragment.lang,
						StringIds.com_dortero_login_facebook_error, fragment.translator));
				fragment.errorMessage.setSelected(true);
			}
		}
	}

}
