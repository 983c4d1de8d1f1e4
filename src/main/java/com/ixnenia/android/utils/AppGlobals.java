/*
 * Process-wide mutable state shared through static fields. Only userData has an inline default;
 * other code assigns the rest.
 */
package com.ixnenia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Payload;

public final class AppGlobals {
	/**
	 * Utilities.loadTypeface caches the first font it loads in regularTypeface.
	 */
	public static Typeface regularTypeface = null, secondaryTypeface = null, thirdTypeface = null,
			fourthTypeface = null;
	public static HttpApi apiClient;
	public static int screenWidth, screenHeight;
	public static Payload userData = new Payload();
	public static Context appContext;
	public static DeviceInfo deviceInfo;
	public static FragmentNavigator navigator;
	public static SharedPreferences preferences;
	public static com.dortero.sdk.android.core.KulSdkManager sessionManager;

}
