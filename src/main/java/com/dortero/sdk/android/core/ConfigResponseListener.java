/*
 * Handles a successful config response: it caches the raw JSON encrypted as config.sdk for
 * ConfigErrorListener to fall back on, parses it into the manager's config and copies the app
 * credentials into the settings. When the server's error code is 0 it may attach the floating
 * chat-head overlay and, for an explicit login or with auto-login on, tries to resume the stored
 * session by verifying its access token; otherwise it toasts the server's error message.
 * Exceptions from the session steps fall back to the login screen; any other exception ends in a
 * parse-error toast.
 */
package com.dortero.sdk.android.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.android.volley.Response;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.widget.ChatHeadView;

import org.json.JSONObject;

final class ConfigResponseListener implements Response.Listener<JSONObject> {
	final KulSdkManager owner;
	ConfigResponseListener(KulSdkManager owner){
		this.owner = owner;
	}
	@Override
	public final void onResponse(JSONObject json) {
		try {
			// Cleared first so the resume check below sees no pending request and can start the
			// token verification.
			owner.configInFlight = false;
			// Written before parsing, so the cache holds the latest server reply that
			// ConfigErrorListener will read on the next network failure.
			KulUtils.writeEncryptedData(json.toString(), owner.activity.getPackageName(), "config.sdk");
			if (!TextUtils.isEmpty(owner.gaid)) {
				owner.paymentApi.sendAnalyticsEvent(owner.gaid, "get config success");
			}
			owner.config = JsonMapper.parseConfig(json, owner.activity.getResources().getString(StringIds.com_dortero_error_parser_data));
			owner.settings.setAppKey(owner.appKey);
			owner.settings.setAppSecretKey(owner.appSecret);
			owner.settings.setCp(owner.cp);
			
			owner.settings.setSbKey(owner.accessToken);
			owner.settings.setEnvironment(owner.environment);
			// Error code 0 marks a usable config; any other value takes the else branch that shows
			// the server's message.
			if (owner.config != null && owner.config.getErrorCode() == 0) {
				if (owner.overlayEnabled) {
					owner.windowManager = (WindowManager) owner.activity
							.getSystemService(Context.WINDOW_SERVICE);
					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT,
							LayoutParams.TYPE_APPLICATION,
							LayoutParams.FLAG_NOT_FOCUSABLE,
							PixelFormat.TRANSLUCENT);
					params.gravity = Gravity.TOP | Gravity.CENTER;
					// With gravity TOP|LEFT, x and y are offsets from the top-left corner, placing
					// the button at the left edge, 100 pixels down.
					params.gravity = Gravity.TOP | Gravity.LEFT;

					params.x = 0;
					params.y = 100;
					owner.floatingButton = new ChatHeadView(owner.activity, owner.windowManager, params);
					owner.windowManager.addView(owner.floatingButton, params);
					ImageView imageState = owner.floatingButton.getImageView();
					imageState
							.setBackgroundResource(DrawableIds.com_dortero_circular);
					imageState.setImageResource(DrawableIds.com_dortero_ic_kul_logo);
					int sizePadding = KulUtils.dpToPx(owner.activity);
					imageState.setPadding(sizePadding, sizePadding,
							sizePadding, sizePadding);
					imageState.setScaleType(ScaleType.FIT_XY);
				}
				// Resume runs for an explicit login call, since KulSdkManager.login sets
				// loginRequested before init, or while auto-login has not been disabled.
				if (!owner.configInFlight && (owner.loginRequested || owner.autoLoginEnabled)) {
					// Resume the stored session, or fall back to the login screen
					boolean showLogin = owner.showLoginAfterConfig;
					try {
						KulUtils.readEncryptedData(owner.activity.getPackageName(), "session.sdk");
						String storedSignIn = KulUtils.readEncryptedData(owner.activity.getPackageName(), "info.user");

						// Without a stored sign-in record nothing can be resumed, so the login
						// screen opens only when showLogin is set.
						if (TextUtils.isEmpty(storedSignIn)) {
							owner.hideProgress();
							if (showLogin) {
								owner.openLoginScreen();
							}
							
						}else{
							JSONObject signIn = new JSONObject(storedSignIn);
							if (owner.config != null && owner.config.getErrorCode() == 0) {
								owner.showProgress();
								if (!owner.configInFlight) {
									// Raising the flag before the request keeps another config
									// response from launching a parallel verification;
									// SessionResumeListener and ConnectionErrorListener receive
									// its outcome.
									owner.configInFlight = true;
									Response.Listener<JSONObject> listener = new SessionResumeListener(owner,
											showLogin);
									Response.ErrorListener errorListener = new ConnectionErrorListener(owner);
									try {
										
										owner.showProgress();
										String storedSession = KulUtils
												.readEncryptedData(owner.activity.getPackageName(),
														"session.sdk");
										
										// No stored session opens the login screen directly,
										// whatever showLogin holds.
										if (TextUtils.isEmpty(storedSession)) {
											owner.openLoginScreen();
											owner.hideProgress();
										} else {
											KULSession kulSession = JsonMapper.parseSession(new JSONObject(storedSession));
											
											// A null parse result opens login when the manager
											// wants login after config, and otherwise shows a
											// need-login toast.
											if (kulSession == null) {
												if (owner.showLoginAfterConfig) {
													owner.openLoginScreen();
												}else{
													Toast.makeText(owner.activity, owner.activity.getString(StringIds.com_dortero_need_login), Toast.LENGTH_SHORT).show();
												}
												owner.hideProgress();
											}else{
												owner.showProgress();
												owner.paymentApi.verifyAccessToken(owner.config.getUserInfoLink(), kulSession.accessToken, listener, errorListener);
											}
										}
									} catch (Exception e) {
										// Any failure while reading or parsing the stored session
										// falls back to the login screen.
										owner.openLoginScreen();
									}
									
								}
							}else{
								// Requests the config again, with fresh listeners so this class
								// handles the next reply.
								owner.paymentApi.requestAppConfig(owner.configUrl, owner.environment, owner.getConfigListener(), owner.getConfigErrorListener());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						owner.openLoginScreen();
					}
					
					
					
				} 
			} else {
				ToastUtils.showToast(owner.activity, owner.config.getErrorMessage());
			}
			owner.hideProgress();
		} catch (Exception e) {
			// Any exception thrown above lands here, which also hides the dialog before the
			// parse-error toast.
			owner.hideProgress();
			ToastUtils.showToast(owner.activity, owner.activity.getResources().getString(StringIds.com_dortero_error_parser_data));
		}
		
	}
}
