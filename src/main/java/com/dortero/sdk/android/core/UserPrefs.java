/*
 * Stores user session, wallet and app settings as string-keyed values in a SharedPreferences
 * object, reached through one shared instance. getInstance creates that instance, and init must
 * then run with a Context before any getter or setter, because the preferences and editor fields
 * start null. Every setter stages its values on the single editor, and all of them except
 * saveWallet then commit, which also writes anything staged earlier. saveSession and getSession
 * round-trip nine session strings, and clearSession blanks them.
 */
package com.dortero.sdk.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;

/**
 * The lint warning about edit() without a commit is suppressed because init creates the editor
 * here while other methods commit it.
 */
@SuppressLint("CommitPrefEdits")
public class UserPrefs {

	private static UserPrefs instance = null;
	private SharedPreferences preferences;
	/**
	 * One Editor is kept for the life of the instance, so anything staged by one method stays
	 * pending until any later method commits.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Unset keys return the default, which for this getter and most others is "", so a blank value
	 * and a missing one read the same.
	 */
	public final synchronized String getAccessToken() {
		return preferences.getString("com.dortero.sdk.android.pref.accesstoken", "");
	}

	private synchronized String getAvatar() {
		return preferences.getString("com.dortero.sdk.android.pref.avatar", "");
	}

	private synchronized String getBirthday() {
		return preferences.getString("com.dortero.sdk.android.pref.birthday", "");
	}

	private synchronized String getDisplayName() {
		return preferences.getString("com.dortero.sdk.android.pref.displayname", "");
	}

	private synchronized String getEmail() {
		return preferences.getString("com.dortero.sdk.android.pref.email", "");
	}

	private synchronized String getGender() {
		return preferences.getString("com.dortero.sdk.android.pref.gender", "");
	}

	private synchronized String getPrimaryMobile() {
		return preferences.getString("com.dortero.sdk.android.pref.primarymobile", "");
	}

	public final synchronized String getUserId() {
		return preferences.getString("com.dortero.sdk.android.pref.userid", "");
	}

	public final synchronized String getUsername() {
		return preferences.getString("com.dortero.sdk.android.pref.username", "");
	}

	/**
	 * Takes the lock only while instance is still null, and checks again inside so a single object
	 * is created. The object it returns still needs init before use.
	 */
	public static UserPrefs getInstance() {
		if (instance == null) {
			synchronized (UserPrefs.class) {
				if (instance == null) {
					instance = new UserPrefs();
				}
			}
		}
		return instance;
	}

	public final synchronized void setCp(int value) {
		editor.putInt("com.dortero.sdk.android.pref.cp", value);
		editor.commit();
	}

	public final synchronized String getAppKey() {
		return preferences.getString("com.dortero.sdk.android.pref.appkey", "");
	}

	/**
	 * Each field is set only when null, so a later call with a different Context has no effect and
	 * keeps the first preferences and editor.
	 */
	public final UserPrefs init(Context context) {
		if (preferences == null) {
			preferences = new ContextPreferences(context);
		}
		if (editor == null) {
			editor = preferences.edit();
		}
		return this;
	}

	/**
	 * Writes nine strings plus the login flag in a single commit. Passing a null session field to
	 * putString removes its key, so the matching getter then returns "".
	 */
	public final synchronized void saveSession(KULSession session) {
		editor.putString("com.dortero.sdk.android.pref.accesstoken", session.accessToken);
		editor.putString("com.dortero.sdk.android.pref.userid", session.userId);
		editor.putString("com.dortero.sdk.android.pref.username", session.userName);
		editor.putString("com.dortero.sdk.android.pref.primarymobile", session.primaryMobile);
		editor.putString("com.dortero.sdk.android.pref.avatar", session.avatar);
		editor.putString("com.dortero.sdk.android.pref.displayname", session.displayName);
		editor.putString("com.dortero.sdk.android.pref.birthday", session.birthDay);
		editor.putString("com.dortero.sdk.android.pref.gender", session.gender);
		// The login flag is set true here and false in clearSession; no getter in this class reads
		// it.
		editor.putBoolean("com.dortero.sdk.android.pref.login", true);
		editor.putString("com.dortero.sdk.android.pref.email", session.email);
		editor.commit();
	}

	// Values are only staged on the shared editor; the next commit writes them.
	public final synchronized void saveWallet(KULWallet wallet) {
		editor.putString("com.dortero.sdk.android.pref.kuxu", wallet.xu);
		// These keys use the prefix com.dortero.sdk.android.pre. rather than .pref.; anything reading
		// them must use exactly the same string.
		editor.putString("com.dortero.sdk.android.pre.point", wallet.point);
		editor.putString("com.dortero.sdk.android.pre.kulstar", wallet.star);
		editor.putString("com.dortero.sdk.android.pre.kullevel", wallet.level);
		editor.putString("com.dortero.sdk.android.pre.nextlevel", wallet.pointNextLevel);
		editor.putString("com.dortero.sdk.android.pre.viplevel", wallet.vipLevel);
	}

	public final synchronized void setAppKey(String appKey) {
		editor.putString("com.dortero.sdk.android.pref.appkey", appKey);
		editor.commit();
	}

	/**
	 * Builds a new KULSession from the same nine keys that saveSession writes. Calling the
	 * synchronized getters from inside this synchronized method works because Java locks are
	 * reentrant. The login flag is not copied.
	 */
	public final synchronized KULSession getSession() {
		KULSession session = new KULSession();
		session.accessToken = getAccessToken();
		session.userName = getUsername();
		session.userId = getUserId();
		session.avatar = getAvatar();
		session.birthDay = getBirthday();
		session.displayName = getDisplayName();
		session.email = getEmail();
		session.gender = getGender();
		session.primaryMobile = getPrimaryMobile();
		return session;
	}

	public final synchronized void setAppSecretKey(String appSecretKey) {
		editor.putString("com.dortero.sdk.android.pref.appserectkey", appSecretKey);
		editor.commit();
	}

	/**
	 * Writes "" instead of removing the keys, so each session getter returns "", just as it does
	 * for a key that was never set.
	 */
	public final synchronized void clearSession() {
		editor.putString("com.dortero.sdk.android.pref.accesstoken", "");
		editor.putString("com.dortero.sdk.android.pref.userid", "");
		editor.putString("com.dortero.sdk.android.pref.username", "");
		editor.putString("com.dortero.sdk.android.pref.primarymobile", "");
		editor.putString("com.dortero.sdk.android.pref.avatar", "");
		editor.putString("com.dortero.sdk.android.pref.displayname", "");
		editor.putString("com.dortero.sdk.android.pref.birthday", "");
		editor.putString("com.dortero.sdk.android.pref.gender", "");
		editor.putBoolean("com.dortero.sdk.android.pref.login", false);
		editor.putString("com.dortero.sdk.android.pref.email", "");
		editor.commit();
	}

	public final synchronized void setSbKey(String sbKey) {
		editor.putString("com.dortero.sdk.android.pref.sbkey", sbKey);
		editor.commit();
	}

	/**
	 * The key is spelled "enviroment" both here and in getEnvironment, so the two must change
	 * together or saved values will not be found.
	 */
	public final synchronized void setEnvironment(String environment) {
		editor.putString("com.dortero.sdk.android.pref.enviroment", environment);
		editor.commit();
	}

	public final synchronized String getExpire() {
		return preferences.getString("com.dortero.sdk.android.pref.expire", "");
	}

	public final synchronized void setLanguage(String language) {
		editor.putString("com.dortero.sdk.android.pref.language",
				language);
		editor.commit();
	}

	/**
	 * The argument is the value returned when the key is unset, not a key name. For example,
	 * getDate("x") returns "x" until something writes com.dortero.sdk.android.date.
	 */
	public final synchronized String getDate(String date) {
		return preferences.getString("com.dortero.sdk.android.date", date);
	}

	public final synchronized void setDid(String did) {
		editor.putString("com.dortero.sdk.android.did", did);
		editor.commit();
	}

	public final synchronized String getAppSecretKey() {
		return preferences.getString("com.dortero.sdk.android.pref.appserectkey", "");
	}

	/**
	 * Returns -1 when unset, so a stored -1 cannot be told apart from no stored value.
	 */
	public final synchronized int getCp() {
		return preferences.getInt("com.dortero.sdk.android.pref.cp", -1);
	}

	/**
	 * Defaults to "production". getLanguage and getCountryCode likewise fall back to "vi" and
	 * "vn".
	 */
	public final synchronized String getEnvironment() {
		return preferences.getString("com.dortero.sdk.android.pref.enviroment", "production");
	}

	public final synchronized String getSbKey() {
		return preferences.getString("com.dortero.sdk.android.pref.sbkey", "");
	}

	public final synchronized String getLanguage() {
		return preferences.getString("com.dortero.sdk.android.pref.language", "vi");
	}

	public final synchronized void disableUpdatePrompt() {
		editor.putBoolean("com.dortero.sdk.android.showupdate", false);
		editor.commit();
	}

	public final synchronized String getCountryCode() {
		return preferences.getString("com.dortero.sdk.android.countrycode", "vn");
	}

	public final synchronized String getGaid() {
		return preferences.getString("com.dortero.sdk.android.gaid", "");
	}

	/**
	 * When nothing is stored, this returns a JSON array string of two payment names rather than
	 * "".
	 */
	public final synchronized String getAllowedPayment() {
		return preferences.getString("com.dortero.sdk.android.allowed.payment", "[\"PAYMENT_CARD\",\"PAYMENT_WEBVIEW\"]");
	}

	public final synchronized String getState() {
		return preferences.getString("com.dortero.sdk.android.state", "");
	}

	public final synchronized String getDid() {
		return preferences.getString("com.dortero.sdk.android.did", "");
	}

	public final synchronized int getFbType() {
		// This key has a different prefix, com.dortero.gamesdk, and the result defaults to 1 when the
		// key is unset.
		return preferences.getInt("com.dortero.gamesdk.fbtype", 1);
	}

	public final synchronized String getPaymentConfig() {
		// The key prefix is com.dortero.sd.android, unlike its neighbours; readers and writers must
		// use this exact spelling.
		return preferences.getString("com.dortero.sd.android.payment.config", "");
	}

	public final synchronized String getPaymentLang() {
		return preferences.getString("com.dortero.sdk.android.payment.lang", "");
	}

	public final synchronized String getPaymentPirateId() {
		return preferences.getString("com.dortero.sdk.android.payment.pirateId", "");

	}

}
