// Stand-in for the AppsFlyer SDK's old static tracking API (com.appsflyer.AppsFlyerLib); it sends nothing.
package com.appsflyer;

import android.content.Context;

public final class AppsFlyerLib {

	private AppsFlyerLib() {
	}

	public static void setAppsFlyerKey(String key) {
	}

	public static void setCollectAndroidID(boolean collect) {
	}

	public static void setCollectIMEI(boolean collect) {
	}

	public static void setCollectMACAddress(boolean collect) {
	}

	public static void sendTracking(Context context) {
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
	}
}
