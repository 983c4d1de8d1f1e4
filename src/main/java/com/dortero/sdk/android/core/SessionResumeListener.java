/*
 * Handles the JSON answer to a session resume request. When "e" is 0 it builds a session from "r"
 * and the session held in parent.settings, and saves it both in settings and in the encrypted
 * "session.sdk" file. It then follows action: callback and login broadcast, PaymentActivity, an
 * account info fetch, or a token info broadcast. Otherwise it replays the sign-in stored in the
 * encrypted "info.user" data, or opens the login screen. The pending login is cleared first and
 * progress is hidden last, on both the normal and the exception path.
 */
package com.dortero.sdk.android.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;

import org.json.JSONObject;

final class SessionResumeListener implements Listener {

    /**
     * Chooses the follow-up after the session is saved, 0 to 3; the constructor sets 0, and any
     * other value only saves the session.
     */
    private final int action;
    /**
     * Governs opening the login screen only when no sign-in is stored or the answer can't be read;
     * a stored Facebook sign-in opens it regardless.
     */
    private final boolean showLoginOnFailure;
    final KulSdkManager parent;

    SessionResumeListener(KulSdkManager manager, boolean showLoginOnFailure) {
        parent = manager;
        this.action = 0;
        this.showLoginOnFailure = showLoginOnFailure;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast sits outside the try block, so a response that is not a JSONObject throws to
        // the caller before the pending login is cleared.
        JSONObject json = (JSONObject) response;
        parent.clearPendingLogin();
        try {
            if (json.getInt("e") == 0) {
                KULSession user = JsonMapper.updateSessionProfile(json.getJSONObject("r"), parent.settings.getSession());
                parent.settings.saveSession(user);
                // Both stores are written before the switch, so the session is saved whatever the
                // action.
                KulUtils.writeEncryptedData(JsonMapper.sessionToJson(user), parent.activity.getPackageName(), "session.sdk");
                switch (this.action) {
                    case 0:
                        if (parent.loginCallback != null) {
                            parent.loginCallback.onSessionReady(user);
                        }
                        Intent loginIntent = new Intent("com.dortero.login.success");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.dortero.sdk.android.user", user);
                        loginIntent.putExtras(bundle);
                        parent.activity.sendBroadcast(loginIntent);
                        break;
                    case 1:
                        Intent intent = new Intent(parent.activity, PaymentActivity.class);
                        Bundle paymentExtras = new Bundle();
                        paymentExtras.putString("com.dortero.sdk.android.state", parent.settings.getState());
                        paymentExtras.putString("com.dortero.sdk.android.pref.appkey", parent.appKey);
                        paymentExtras.putString("com.dortero.sdk.android.pref.appserectkey", parent.appSecret);
                        paymentExtras.putInt("com.dortero.sdk.android.pref.cp", parent.cp);
                        paymentExtras.putString("com.dortero.sdk.android.pref.enviroment", parent.environment);
                        paymentExtras.putString("com.dortero.sdk.android.pref.accesstoken", user.accessToken);
                        paymentExtras.putString("configUrl", this.parent.configUrl);
                        intent.putExtras(paymentExtras);
                        parent.activity.startActivity(intent);
                        break;
                    case 2:
                        parent.paymentApi.fetchAccountInfo(parent.config.getAccountInfoUrl(), user.accessToken, KulSdkManager.getWalletListener(parent), KulSdkManager.getWalletErrorListener(parent));
                        break;
                    case 3:
                        Intent infoIntent = new Intent("com.dortero.accesstoken.info.success");
                        Bundle infoExtras = new Bundle();
                        infoExtras.putParcelable("com.dortero.sdk.android.user", user);
                        infoIntent.putExtras(infoExtras);
                        parent.activity.sendBroadcast(infoIntent);
                        break;
                    default:
                        break;
                }
            } else {
                // TextUtils.isEmpty is true for null and for an empty string, so either counts as
                // no stored sign-in.
                String info = KulUtils.readEncryptedData(parent.activity.getPackageName(), "info.user");
                if (TextUtils.isEmpty(info)) {
                    if (this.showLoginOnFailure) {
                        parent.openLoginScreen();
                    }
                } else {
                    json = new JSONObject(info);
                    String loginMethod = json.getString("MethodLogin");
                    // Matches ignore case; a method that is neither value does nothing here apart
                    // from hiding progress.
                    if (loginMethod.equalsIgnoreCase("LOGIN_KUL_NORMAL")) {
                        String userName = json.getString("UserName");
                        String password = json.getString("Password");
                        switch (this.action) {
                            case 0:
                                parent.paymentApi.loginWithAccount(parent.config.getLoginUrl(), userName, password, KulSdkManager.getAutoLoginListener(parent), KulSdkManager.getAutoLoginErrorListener(parent));
                                break;
                            case 1:
                                parent.paymentApi.loginWithAccount(parent.config.getLoginUrl(), userName, password, KulSdkManager.getPaymentLoginListener(parent), KulSdkManager.getPaymentLoginErrorListener(parent));
                                break;
                            case 2:
                                parent.paymentApi.loginWithAccount(parent.config.getLoginUrl(), userName, password, KulSdkManager.getTokenLoginListener(parent), KulSdkManager.getTokenLoginErrorListener(parent));
                                break;
                            case 3:
                                // Action 3 signs in through the token login URL; actions 0 to 2
                                // use the normal login URL, with listeners matching their
                                // follow-up.
                                parent.paymentApi.loginWithAccount(parent.config.getTokenLoginUrl(), userName, password, KulSdkManager.getAccessTokenInfoListener(parent), KulSdkManager.getAccessTokenInfoErrorListener(parent));
                                break;
                        }
                    } else if (loginMethod.equalsIgnoreCase("LOGIN_FACEBOOK")) {
                        parent.openLoginScreen();
                    }
                }
            }
            parent.hideProgress();
        } catch (Exception e) {
            // an answer or stored sign-in that can't be read ends like having none stored; a resumed session opens no login
            parent.hideProgress();
            // The answer is read again from response because json may by now hold the stored
            // sign-in; optInt with -1 treats a missing "e" as failure. Example: with "e" 0 and a
            // later save that throws, no login opens; with "e" 5 and unreadable stored data, it
            // opens when the flag is set.
            if (this.showLoginOnFailure && ((JSONObject) response).optInt("e", -1) != 0) {
                parent.openLoginScreen();
            }
        }
    }
}
