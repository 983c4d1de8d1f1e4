/*
 * Holds the server addresses the app calls: a base address, a service root built from it,
 * per-action endpoints built from that root, and three pages outside it. All are static fields
 * computed once when the class loads.
 */
package com.ixnenia.android.utils;

public final class ApiEndpoints {
	// setting kiemtien.baseUrl points the app at another rewards server
	public static String baseUrl = System.getProperty("kiemtien.baseUrl", "http://api.rewards-api.example/");
	public static String apiBaseUrl = baseUrl + "appxu/";
	public static String getAllAppsUrl = apiBaseUrl + "app/getAll/";
	public static String getAllNewAppsUrl = apiBaseUrl + "app/getallnew";
	public static String userDetailUrl = apiBaseUrl + "user/getDetail/";
	public static String userLogUrl = apiBaseUrl + "user/getLog/";
	public static String superLogUrl = apiBaseUrl + "user/getSuperLog/";
	public static String giftListUrl = apiBaseUrl + "gift/getAll/";
	public static String installUrl = apiBaseUrl + "app/install/";
	public static String runAppUrl = apiBaseUrl + "app/runapp/";
	public static String runAppNewUrl = apiBaseUrl + "app/runappnew";
	public static String runAppsFlyerUrl = apiBaseUrl + "app/runappsflyer";
	public static String reopenUrl = apiBaseUrl + "app/reopen";
	public static String exchangeGiftUrl = apiBaseUrl + "gift/doiqua/";
	public static String dailyUrl = apiBaseUrl + "user/daily";
	public static String dailyNewUrl = apiBaseUrl + "user/dailynew";
	public static String loadGiftUrl = apiBaseUrl + "user/loadqua";
	public static String sendUrl = apiBaseUrl + "app/send";

	public static String getPromoUrl = apiBaseUrl + "promo/getpromo";
	public static String updatePromoUrl = apiBaseUrl + "promo/updatepromo";
	public static String versionCheckUrl = apiBaseUrl + "version/check";
	public static String versionRateUrl = apiBaseUrl + "version/rate";
	public static String supportUrl = apiBaseUrl + "user/support";

	public static String versionDebugUrl = apiBaseUrl + "version/debug";
	public static String emptyValue = "";

	/**
	 * These three addresses are absolute, so the kiemtien.baseUrl property does not move them.
	 */
	public static String faqUrl = "http://www.rewards-site.example/faq.html";
	public static String infoUrl = "http://www.rewards-site.example/info.html";
	public static String promotionBaseUrl = "https://cdn.rewards-cdn.example/android/promotion/";
}
