package com.dortero.sdk.android.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;

import org.json.JSONObject;

final class LoginResponseListener2 implements Listener {

    private final int action;
    private final boolean showLoginOnFailure;
    final KulSdkManager parent;

    LoginResponseListener2(KulSdkManager p, boolean b) {
        parent = p;
        this.action = 0;
        this.showLoginOnFailure = b;
    }

    @Override
    public final void onResponse(Object other) {
        JSONObject object = (JSONObject) other;
        parent.clearPendingLogin();
        try {
            if (object.getInt("e") == 0) {
                KULSession user = JsonMapper.updateSessionProfile(object.getJSONObject("r"), parent.settings.getSession());
                parent.settings.saveSession(user);
                KulUtils.writeEncryptedData(JsonMapper.sessionToJson(user), parent.activity.getPackageName(), "session.sdk");
                switch (this.action) {
                    case 0:
                        if (parent.loginCallback != null) {
                            parent.loginCallback.onSessionReady(user);
                        }
                        Intent callback = new Intent("com.dortero.login.success");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.dortero.sdk.android.user", user);
                        callback.putExtras(bundle);
                        parent.activity.sendBroadcast(callback);
                        break;
                    case 1:
                        Intent intent = new Intent(parent.activity, PaymentActivity.class);
                        Bundle b2 = new Bundle();
                        b2.putString("com.dortero.sdk.android.state", parent.settings.getState());
                        b2.putString("com.dortero.sdk.android.pref.appkey", parent.appKey);
                        b2.putString("com.dortero.sdk.android.pref.appserectkey", parent.appSecret);
                        b2.putInt("com.dortero.sdk.android.pref.cp", parent.cp);
                        b2.putString("com.dortero.sdk.android.pref.enviroment", parent.environment);
                        b2.putString("com.dortero.sdk.android.pref.accesstoken", user.accessToken);
                        b2.putString("configUrl", this.parent.configUrl);
                        intent.putExtras(b2);
                        parent.activity.startActivity(intent);
                        break;
                    case 2:
                        parent.paymentApi.fetchAccountInfo(parent.config.getUserInfoUrl(), user.accessToken, KulSdkManager.getWalletListener(parent), KulSdkManager.getWalletErrorListener(parent));
                        break;
                    case 3:
                        Intent intent4 = new Intent("com.dortero.accesstoken.info.success");
                        Bundle b3 = new Bundle();
                        b3.putParcelable("com.dortero.sdk.android.user", user);
                        intent4.putExtras(b3);
                        parent.activity.sendBroadcast(intent4);
                        break;
                    default:
                        break;
                }
            } else {
                String info = KulUtils.readEncryptedData(parent.activity.getPackageName(), "info.user");
                if (TextUtils.isEmpty(info)) {
                    if (this.showLoginOnFailure) {
                        parent.openLoginScreen();
                    }
                } else {
                    object = new JSONObject(info);
                    String t = object.getString("MethodLogin");
                    if (t.equalsIgnoreCase("LOGIN_KUL_NORMAL")) {
                        String n = object.getString("UserName");
                        String p = object.getString("Password");
                        switch (this.action) {
                            case 0:
                                parent.paymentApi.loginWithAccount(parent.config.getLoginUrl(), n, p, KulSdkManager.getAutoLoginListener(parent), KulSdkManager.getAutoLoginErrorListener(parent));
                                break;
                            case 1:
                                parent.paymentApi.loginWithAccount(parent.config.getLoginUrl(), n, p, KulSdkManager.getPaymentLoginListener(parent), KulSdkManager.getPaymentLoginErrorListener(parent));
                                break;
                            case 2:
                                parent.paymentApi.loginWithAccount(parent.config.getLoginUrl(), n, p, KulSdkManager.getTokenLoginListener(parent), KulSdkManager.getTokenLoginErrorListener(parent));
                                break;
                            case 3:
                                parent.paymentApi.loginWithAccount(parent.config.getTokenLoginUrl(), n, p, KulSdkManager.getAccessTokenInfoListener(parent), KulSdkManager.getAccessTokenInfoErrorListener(parent));
                                break;
                        }
                    } else if (t.equalsIgnoreCase("LOGIN_FACEBOOK")) {
                        parent.openLoginScreen();
                    }
                }
            }
            parent.hideProgress();
        } catch (Exception e) {
            // an answer or stored sign-in that can't be read ends like having none stored
            parent.hideProgress();
            if (this.showLoginOnFailure) {
                parent.openLoginScreen();
            }
        }
    }
}
