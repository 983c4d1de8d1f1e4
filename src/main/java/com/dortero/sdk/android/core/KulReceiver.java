/*
 * Abstract broadcast receiver that dispatches SDK result broadcasts by intent action: login,
 * access token info, logout, payment, switch and wallet. Only login success and access token info
 * success reach subclasses, through the two abstract hooks. The other actions at most read a
 * parcelable from their extras and call nothing.
 */
package com.dortero.sdk.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class KulReceiver extends BroadcastReceiver{
	
	/**
	 * Called after a login-success broadcast; no user data is handed to the subclass.
	 */
	public abstract void onLoginSuccess();
	public abstract void onAccessTokenInfoSuccess();

	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		// TextUtils.equals tolerates a null action, which matches no branch, so such an intent is
		// ignored.
		String action = intent.getAction();

		if (TextUtils.equals(action, "com.dortero.login.success")) {
			
			
			// Extras are required here, because the bundle is dereferenced without a null check.
			Bundle kulExtras = intent.getExtras();
			// pull the user out of the extras
			kulExtras.getParcelable("com.dortero.sdk.android.user");
			// let the listener know that he has just logged in
			this.onLoginSuccess();
			
		} else if (TextUtils.equals(action, "com.dortero.accesstoken.info.success")) {
			
			
			Bundle kulExtras = intent.getExtras();
			// pull the user out of the extras
			kulExtras.getParcelable("com.dortero.sdk.android.user");
			this.onAccessTokenInfoSuccess();
			
		} else if (TextUtils.equals(action, "com.dortero.logout.success")) {
			
			// nothing to do on logout
		
		}else if (TextUtils.equals(action, "com.dortero.payment.success")) {
			
			
			intent.getExtras()
					.getParcelable("com.dortero.sdk.android.payment.result");
			
		}else if (TextUtils.equals(action, "com.dortero.switch.success")) {
			
			
			intent.getExtras()
					.getParcelable("com.dortero.sdk.android.user");
			
		}else if (TextUtils.equals(action, "com.dortero.wallet.success")) {
			
			
			intent.getExtras()
					.getParcelable("com.dortero.sdk.android.wallet");
			
		}
		
	}

}
