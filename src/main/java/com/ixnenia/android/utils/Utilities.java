/*
 * Static helpers shared across the app: preferences, number and date formatting, AES encryption
 * for server requests and replies, and dialogs posted to the UI thread. They also cover the login
 * handoff, package queries, and launching other apps or web pages. Ciphers and dialogs live in
 * static fields, so each helper reuses or replaces one shared instance. A native library loaded
 * when the class initializes supplies the cipher key and IV. encryptForServer and
 * decryptFromServer build their ciphers on first use.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.crypto.CryptoUtils;
import com.ixnenia.android.model.Session;
import com.dortero.sdk.android.model.KULSession;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class Utilities {

	// the native library supplies the AES key and IV
	static {
		// A load failure is only printed, and the native methods then throw UnsatisfiedLinkError
		// when called.
		try {
			System.loadLibrary("UtilitiesSO");
		} catch (UnsatisfiedLinkError ex) {
			System.out.println("Load Library Error:::" + ex.toString());
		}
	}

	public static SharedPreferences sharedPrefs;
	/**
	 * One slot for confirm and input dialogs and one for info dialogs; show methods dismiss
	 * whatever the slot holds before posting a new dialog.
	 */
	static Dialog mainDialog, secondaryDialog;
	static ProgressDialog progressDialog;
	public static ArrayList cachedList = new ArrayList();
	public static ArrayList historyList = new ArrayList();

	public static int getIntPreference(String pref, SharedPreferences prefs) {
		// Returns -1 for an absent key, so -1 should never be stored as a real value.
		int preferenceValue = prefs.getInt(pref, -1);
		return preferenceValue;
	}

	public static Typeface loadTypeface(Context context, String path) {
		// The first font loaded is returned for every later call, whatever path is given.
		if (AppGlobals.regularTypeface != null) {
			return AppGlobals.regularTypeface;
		}
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
		AppGlobals.regularTypeface = typeface;
		return typeface;
	}

	public static InputStream openAsset(String name, Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
		} catch (Exception e) {
		}
		// Returns null when the asset cannot be opened; the caller owns and must close the stream.
		return in;
	}

	public static String formatNumber(int number) {
		String finalNumber = "0";
		try {

			// Japanese grouping uses commas, which are replaced with dots: 1234567 becomes
			// 1.234.567.
			finalNumber = NumberFormat.getInstance(Locale.JAPAN).format(number).replace(",", ".");

		} catch (Exception ex) {
			finalNumber = String.valueOf(number);
		}
		return finalNumber;
	}

	public static String formatIntegerString(String number) {
		// Non-numeric input is returned unchanged: "abc" stays "abc", while "2500" becomes
		// "2.500".
		String finalNumber = number;
		try {

			int value = Integer.parseInt(number);
			finalNumber = NumberFormat.getInstance(Locale.JAPAN).format(value).replace(",", ".");

		} catch (Exception ex) {
		}
		return finalNumber;
	}

	private static Cipher createCipher(int mode) {
		String logTag = null;
		String transformation = null;
		// Decryption uses NoPadding and encryption PKCS5Padding; both use CBC with the same native
		// key and IV.
		if (mode == Cipher.DECRYPT_MODE) {
			logTag = "decryptFromServer";
			transformation = "AES/CBC/NoPadding";
		} else {
			logTag = "encryptFromServer";
			transformation = "AES/CBC/PKCS5Padding";
		}
		Cipher cipher = null;
		String secretKeyString = nativeGetSecretKey();
		String ivKey = nativeGetIVKey();
		try {
			// Key and IV are the UTF-8 bytes of the native strings. AES needs 16, 24 or 32 key
			// bytes and a 16-byte IV, or init throws and null is returned.
			Key key = new SecretKeySpec(secretKeyString.getBytes("UTF-8"), "AES");
			AlgorithmParameterSpec iv = new IvParameterSpec(ivKey.getBytes("UTF-8"));
			cipher = Cipher.getInstance(transformation);
			cipher.init(mode, key, iv);
		} catch (Exception ex) {
			Log.w(logTag, "encrypt", ex);
			cipher = null;
		}
		return cipher;
	}

	public static native String nativeGetSecretKey();

	public static native String nativeGetIVKey();

	public static String getAppSignature(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed with SHA-1, and its 20-byte digest is passed
			// through CryptoUtils.encode.
			if (packageInfo.signatures.length == 0) {
				return null;
			}

			Signature signature = packageInfo.signatures[0];
			MessageDigest digest = MessageDigest.getInstance("SHA");
			digest.update(signature.toByteArray());

			String signatureBase64 = CryptoUtils.encode(digest.digest());
			return signatureBase64;
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	public static String convertDateFormat(String dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Input that does not parse as yyyy-MM-dd HH:mm:ss is returned as given.
		try {
			Date parsedDate = formatter.parse(dateStr);

			SimpleDateFormat outputFormatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			String output = outputFormatter.format(parsedDate);

			return output;
		} catch (Exception ignored) {

		}
		return dateStr;
	}

	/**
	 * Returns null when UTF-8 encoding, the key or the algorithm fails.
	 */
	public static String hmacSha256(String data, String key) {
		return hmacHex(data, key, "HmacSHA256");
	}

	public static String getStringPreference(String key, String defaultValue, SharedPreferences prefs) {
		return prefs.getString(key, defaultValue);
	}

	private static String hmacHex(String data, String key, String algorithm) {

		String hmac = null;
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, algorithm);
			Mac mac = Mac.getInstance(algorithm);
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
			StringBuffer hexBuffer = new StringBuffer();
			for (int i = 0; i < rawHmac.length; i++) {
				String hex = Integer.toHexString(0xFF & rawHmac[i]);
				// Bytes below 0x10 give one hex digit, so a leading 0 keeps each byte two
				// characters: 0x0A becomes "0a".
				if (hex.length() == 1) {
					hexBuffer.append('0');
				}
				hexBuffer.append(hex);
			}
			hmac = hexBuffer.toString();
		} catch (UnsupportedEncodingException e) {
			// ignore errors
		} catch (InvalidKeyException e) {
			// ignore errors
		} catch (NoSuchAlgorithmException e) {
			// ignore errors
		}

		return hmac;
	}

	/**
	 * Built lazily and reused; a null from createCipher is retried on the next call.
	 */
	static Cipher decryptCipher = null;
	static Cipher encryptCipher = null;

	/**
	 * Takes the bytes the cipher produced, runs them through CryptoUtils.decode and reads the
	 * result as UTF-8; any failure yields null.
	 */
	private static String decryptToString(byte[] encryptedData) {

		String decryptedData = null;
		try {
			byte[] decryptedBytes = null;

			decryptedBytes = CryptoUtils.decode(encryptedData);
			decryptedData = new String(decryptedBytes, "UTF-8");

		} catch (Exception ignored) {
		}

		return decryptedData;
	}

	/**
	 * Copies each pair into a JSON object; a later duplicate name overwrites the earlier one, and
	 * any error returns null.
	 */
	public static JSONObject toJsonObject(List params) {
		try {
			JSONObject ret = new JSONObject();

			for (int i = 0; i < params.size(); i++) {
				NameValuePair param = (NameValuePair) params.get(i);
				ret.put(param.getName(), param.getValue());
			}
			return ret;
		} catch (Exception ignored) {
			return null;
		}
	}

	public static void dismissMainDialog() {
		if (mainDialog != null)
			mainDialog.dismiss();
	}

	public static void showLoginRequiredDialog(Activity act) {
		SessionStarter starter = new SessionStarter(act);
		// SessionStarter receives the outcome of this login prompt.
		showConfirmDialog(act, act.getResources().getString(R.string.TextMustLogin),
				act.getResources().getString(R.string.yes), act.getResources().getString(R.string.no), starter);
	}

	/**
	 * Opens the login screen and registers, on the shared session manager, a listener that wraps
	 * act and callback.
	 */
	public static void showLoginWithCallback(Activity act, DialogCallback callback) {
		AppGlobals.sessionManager.showLogin();
		AppGlobals.sessionManager.setLoginListener(new SessionCallbackWithListener(act, callback));
	}

	public static void showProgressDialog(Activity act, String title, String msg) {
		// Any existing progress dialog is dismissed first; nothing is shown for a null act, and
		// the new dialog is built on the UI thread.
		dismissProgressDialog();
		if (act != null) {
			act.runOnUiThread(new ProgressDialogRunnable(act, title, msg));
		}
	}

	public static void showConfirmDialog(Activity act, String msg, String okTitle, String cancelTitle,
			DialogCallback callback) {

		// Skipped for a null or finishing activity; otherwise the old main dialog is dismissed and
		// the new one posted, with exceptions swallowed.
		if (act != null && !act.isFinishing()) {
			try {
				dismissMainDialog();
				act.runOnUiThread(new ConfirmDialogRunnable(act, msg, okTitle, cancelTitle, callback));
			} catch (Exception e) {
			}
		}

	}

	public static void showInputDialog(Activity act, String hint, String okTitle, String cancelTitle,
			InputCallback callback) {

		// Same guards as showConfirmDialog; the dialog reports the entered mobile and name to
		// callback.
		if (act != null && !act.isFinishing()) {
			try {
				dismissMainDialog();
				act.runOnUiThread(new MessageDialogRunnable(act, hint, okTitle, cancelTitle, callback));
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Sends a tracking event with the user name, then copies the login result into Session, marks
	 * it logged in and saves it to the default preferences.
	 */
	public static void onLoginSuccess(Context context, KULSession session) {
		AppsFlyerLib.sendTrackingWithEvent(context, "Login_Acc_Screen", session.userName);
		Session.displayName = session.displayName;
		Session.accessToken = session.accessToken;
		Session.loggedIn = true;
		Session.avatar = session.avatar;
		Session.userId = session.userId;
		Session.name = session.userName;
		Session.save(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public static void applyRobotoFont(TextView view, Context context) {
		if (view != null) {
			Typeface typeface = Utilities.loadTypeface(context, "fonts/Roboto-Regular.ttf");
			view.setTypeface(typeface);
		}
	}

	@SuppressWarnings("deprecation")
	public static void copyToClipboard(String text, Context context, String noti) {
		try {
			// Before Honeycomb the older text clipboard is used, and later versions get a
			// plain-text ClipData; noti replaces %s in the toast text.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData.newPlainText("text label", text);
				clipboard.setPrimaryClip(clip);
			}
			String notiStr = context.getResources().getString(R.string.TextCopySuccess).replace("%s", noti);
			Toast.makeText(context, notiStr, Toast.LENGTH_SHORT).show();

		} catch (Exception ignored) {
			String notiStr = context.getResources().getString(R.string.TextCopyFailed).replace("%s", noti);
			Toast.makeText(context, notiStr, Toast.LENGTH_SHORT).show();
		}
	}

	public static void ensureDirectory(String path, File basePath) {
		// path is appended to basePath as text, so it needs its own leading separator; mkdirs also
		// creates missing parents.
		final File targetDirectory = new File(basePath + path);
		if (!targetDirectory.exists()) {
			targetDirectory.mkdirs();
		}
	}

	public static String encryptForServer(String data)
			throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {

		if (encryptCipher == null) {
			encryptCipher = createCipher(Cipher.ENCRYPT_MODE);
		}
		if (encryptCipher != null) {
			// Steps: UTF-8 bytes, CryptoUtils.transform, AES encryption, CryptoUtils.encode; null
			// comes back when no cipher could be built.
			byte[] dataBytes = data.getBytes("UTF-8");
			dataBytes = CryptoUtils.transform(dataBytes);
			byte[] encryptedDataBytes = encryptCipher.doFinal(dataBytes);
			return CryptoUtils.encode(encryptedDataBytes);
		}
		return null;
	}

	public static String decryptFromServer(String params) throws BadPaddingException, IllegalBlockSizeException {

		if (decryptCipher == null) {
			decryptCipher = createCipher(Cipher.DECRYPT_MODE);
		}
		if (decryptCipher != null) {
			// Reverse path: CryptoUtils.decode the text, AES-decrypt it, then decryptToString;
			// null when no cipher could be built.
			return decryptToString(decryptCipher.doFinal(CryptoUtils.decode(params)));
		}
		return null;
	}

	public static void dismissSecondaryDialog() {
		if (secondaryDialog != null)
			secondaryDialog.dismiss();
	}

	/**
	 * Builds a comma-separated list: the first package is added without a flag check, and later
	 * ones only when not flagged as system apps. With no packages the result is the empty string.
	 */
	public static String getInstalledPackageNames(Context context) {
		final PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		String pkgList = "";

		if (packages.size() > 0) {
			pkgList += packages.get(0).packageName;
		}

		for (int i = 1; i < packages.size(); i++) {
			ApplicationInfo packageInfo = packages.get(i);
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // skip system packages
				pkgList += ("," + packages.get(i).packageName);
			}
		}
		return pkgList;
	}

	public static void initPreferences(Activity act) {
		// Points both the global and local handles at the default preferences, then restores the
		// saved session; call this before reading Session.
		AppGlobals.preferences = sharedPrefs = PreferenceManager.getDefaultSharedPreferences(act);
		Session.load(sharedPrefs);
	}

	public static void showLoginRequiredWithCallback(final Activity act, DialogCallback callback) {
		SessionStarterWithListener starter = new SessionStarterWithListener(act, callback);
		showConfirmDialog(act, act.getResources().getString(R.string.TextMustLogin),
				act.getResources().getString(R.string.yes), act.getResources().getString(R.string.no), starter);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	public static String getCurrentTimestamp() {
		// Local time as 14 digits, year first, so results sort correctly as text.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = Calendar.getInstance().getTime();
		return dateFormat.format(date);
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static boolean isAppInstalledAnyFlags(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (NameNotFoundException e) {
			try {
				// The fallback also finds packages uninstalled with their data kept.
				pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (NameNotFoundException ignored) {
				installed = false;
			}
		}
		return installed;
	}

	public static void launchApp(String packageName, Context ctx) {
		try {
			PackageManager manager = ctx.getPackageManager();
			// A package without a launcher activity gives a null intent; the exception is
			// swallowed and nothing opens.
			Intent intent = manager.getLaunchIntentForPackage(packageName);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ctx.startActivity(intent);
		} catch (Exception ex) {
		}
	}

	public static boolean isEmptyOrNull(String string) {
		// Treats null, the empty string and the literal text "null" alike.
		return TextUtils.isEmpty(string) || string.equals("null");
	}

	/**
	 * Dismisses the previous info dialog and posts the new one to the UI thread; act must not be
	 * null.
	 */
	public static void showErrorDialog(Activity act, String msg, String buttonText) {
		dismissSecondaryDialog();
		act.runOnUiThread(new InfoDialogRunnable(act, msg, buttonText));
	}

	public static void openUrl(String url, Context context) {
		Uri webAddress = Uri.parse(url);
		Intent goToWebsite = new Intent(Intent.ACTION_VIEW, webAddress);
		// Throws ActivityNotFoundException when no app handles the URI.
		context.startActivity(goToWebsite);
	}

	public static void putStringPreference(String prefName, String value, SharedPreferences settings) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(prefName, value);
		// commit writes synchronously; its success flag is ignored.
		editor.commit();
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only with an active network that reports being connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static void openPlayStoreApp(String appPackage, Context ctx) {

		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage("com.android.vending");
		if (intent == null) { // no store app: the store's web page
			openUrl("https://play.google.com/store/apps/details?id=" + appPackage, ctx);
			return;
		}
		// The store app's launch intent is retargeted to its URL-handler activity and given a
		// market details URI for appPackage.
		intent.setComponent(
				new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
		intent.setData(Uri.parse("market://details?id=" + appPackage));
		ctx.startActivity(intent);

	}

	public static void openPlayStoreUrl(String url, Context ctx) {

		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage("com.android.vending");
		if (intent == null) { // no store app: whatever else opens the link
			openUrl(url, ctx);
			return;
		}
		intent.setComponent(
				new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
		// Same as openPlayStoreApp, but url is passed as given.
		intent.setData(Uri.parse(url));
		ctx.startActivity(intent);
	}
}
