// Stand-in for the legacy GCM client's receiver com.google.android.gcm.GCMBroadcastReceiver: passes the intent to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	@Override
	public final void onReceive(Context context, Intent intent) {
		startAppService(context, new Intent(intent));
	}

	// the service is <package>.GCMIntentService, as with the library's default
	static void startAppService(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
