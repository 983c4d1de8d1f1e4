/*
 * Gathers unrelated static helpers for an Android SDK. They load a font through a temporary file
 * and cache it per font-name attribute for buttons and text views, and read app metadata such as
 * social-network keys, label, version and icon. They also report device facts such as screen size
 * class, carrier, IP and device id, turn hashes and HMACs into hex strings, and store strings with
 * AES encryption under dataRoot. The only shared mutable state is typefaceCache, which only the
 * two typeface setters fill. writeEncryptedData and readEncryptedData build the same path and
 * derive the key the same way through deriveAesKey, so what one writes the other can read back.
 */
package com.dortero.sdk.android.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.dortero.sdk.android.core.DrawableIds;
import com.dortero.sdk.android.core.MiscResourceIds;
import com.dortero.sdk.android.core.StyleIds;
import com.dortero.sdk.android.core.UserPrefs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KulUtils {

	/**
	 * Raw-typed map from the string read from the KulTextView styled attribute to a loaded
	 * Typeface; it is never cleared, so a name found here skips the temporary-file round trip.
	 */
	public static Map typefaceCache = new HashMap();

	/**
	 * Typeface.createFromFile needs a filesystem path, so the raw resource is copied to a
	 * temporary file under external storage, turned into a Typeface, and the file is deleted.
	 * Returns null when the folder neither exists nor can be created, or when copying throws
	 * IOException.
	 */
	public static Typeface loadTypeface(Context context, int resId) {
		Typeface tf = null;

		InputStream rawStream = context.getResources().openRawResource(
				resId);
		String fontRootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/gmg_underground_tmp";
		File file = new File(fontRootPath);

		if (file.exists() || file.mkdirs()) {
			String path = fontRootPath + "/tmp.raw";
			int len;
			byte[] buf;

			try {
				// The buffer is sized from available() and reused as the copy chunk; the loop
				// writes each chunk until read reports no more bytes.
				len = rawStream.available();
				buf = new byte[len];
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(path));
				while ((len = rawStream.read(buf)) > 0) {
					bos.write(buf, 0, len);
				}
				bos.close();
				// The output stream is closed before createFromFile so that the file holds every
				// buffered byte when it is read.
				tf = Typeface.createFromFile(path);
				new File(path).delete(); // Clears off
			} catch (IOException ioe) {
				return null;
			}
		}
		return tf;
	}

	/**
	 * Both roots are computed once at class load; encrypted files end up at dataRoot + folder +
	 * ".data/" + filename.
	 */
	public static final String storageRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static final String dataRoot = storageRoot + "kulSDK/data/";

	/**
	 * Formats the current time in the default time zone as 14 digits, year through second, so the
	 * strings sort in time order.
	 */
	public static String currentTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar
				.getInstance().getTime());
	}

	/**
	 * Classifies by physical diagonal in inches, taken from pixels divided by dpi on each axis and
	 * rounded before the thresholds. Example: 1080x1920 at 440 dpi gives 2.45 by 4.36 inches, a
	 * diagonal of about 5.01, rounded to 5, so "phone"; a 6.6-inch diagonal rounds to 7 and gives
	 * "tablet7".
	 */
	public static String getScreenSizeName(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float wi = width / dm.xdpi;
		float hi = height / dm.ydpi;
		double screenInches = Math.sqrt(hi * hi + wi * wi);
		screenInches = Math.round(screenInches);

		if (screenInches < 7) {
			return "phone";
		}

		if (screenInches >= 7 && screenInches < 10) {
			return "tablet7";
		}

		if (screenInches >= 10 && screenInches < 15) {
			return "phalet";
		}

		return "tablet10";
	}

	/**
	 * Reads the consumer key from the app's manifest meta-data; returns an empty string when the
	 * bundle, the entry or its value is missing or empty, or when the package lookup fails.
	 */
	public static String getTwitterConsumerKey(Context context) {
		String consumerKey = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String key = null;
			if (bundle != null
					&& bundle.containsKey("com.dortero.sdk.twitter.consumer.key")) {
				key = bundle.getString("com.dortero.sdk.twitter.consumer.key");
			}
			if (key != null && !TextUtils.isEmpty(key)) {
				consumerKey = key;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return consumerKey;
	}

	/**
	 * Case-insensitive match against a fixed list of two codes; a null lang throws
	 * NullPointerException.
	 */
	private static boolean isSupportedLanguage(String lang) {
		String[] supportedLanguages = {"en", "vi"};
		for (String language : supportedLanguages) {
			if (lang.equalsIgnoreCase(language)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Supported languages come straight from the context's resources, which follow the locale set
	 * by setLocale; any other language goes to the given resolver, which must then be non-null.
	 */
	public static String getLocalizedString(Context context, String language, int id, StringResolver stringResolver) {
		String defaultString;
		if (isSupportedLanguage(language)) {
			defaultString = context.getString(id);
		} else {
			defaultString = stringResolver.getString(context, id);
		}
		return defaultString;
	}

	/**
	 * Clears the layout, adds six digit images left to right and returns the same digits as a
	 * string, so that the caller can compare input with it. Each digit comes from nextInt(9), so
	 * it lies between 0 and 8.
	 */
	public static String showRandomCaptcha(LinearLayout captchaLayout, Context context) {
		String result = "";

		// Seeded from the clock, so two calls in the same millisecond produce the same digits.
		Random random = new Random(System.currentTimeMillis());
		
		captchaLayout.removeAllViews();
		for (int i = 0; i < 6; i++) {
			int number = random.nextInt(9);
			result = result + number;
			
			ImageView imgView = new ImageView(context);
			switch (number) {
			case 0:
				imgView.setImageResource(DrawableIds.com_dortero_number_0);
				break;
			case 1:
				imgView.setImageResource(DrawableIds.com_dortero_number_1);
				break;
			case 2:
				imgView.setImageResource(DrawableIds.com_dortero_number_2);
				break;
			case 3:
				imgView.setImageResource(DrawableIds.com_dortero_number_3);
				break;
			case 4:
				imgView.setImageResource(DrawableIds.com_dortero_number_4);
				break;
			case 5:
				imgView.setImageResource(DrawableIds.com_dortero_number_5);
				break;
			case 6:
				imgView.setImageResource(DrawableIds.com_dortero_number_6);
				break;
			case 7:
				imgView.setImageResource(DrawableIds.com_dortero_number_7);
				break;
			case 8:
				imgView.setImageResource(DrawableIds.com_dortero_number_8);
				break;
			case 9:
				imgView.setImageResource(DrawableIds.com_dortero_number_9);
				break;
			default:
				break;
			}
			captchaLayout.addView(imgView);
		}
		return result;
	}

	/**
	 * A missing file is skipped, and the boolean result of delete is not passed back.
	 */
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Encrypts the string's bytes in the platform default charset and overwrites
	 * dataRoot/folder.data/filename, creating the folder first. Every failure, including key
	 * derivation and cipher errors, is printed and swallowed, so the caller gets no signal.
	 */
	public static void writeEncryptedData(String result, String folder,
			String filename) {
		File folderFile = new File(dataRoot + folder + ".data/");
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		File file = new File(dataRoot + folder + ".data/", filename);
		try {
			byte[] raw = deriveAesKey("YOUR_AES_PASSWORD");
			byte[] bytesToEncrypt = result.getBytes();
			SecretKeySpec sks = new SecretKeySpec(raw, "AES");
			Cipher cipher;
			// Plain "AES" leaves mode and padding to the provider default; readEncryptedData uses
			// the same transformation string, and the two must stay matched.
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, sks);
			byte[] data = cipher.doFinal(bytesToEncrypt);
			// opened only once the data is encrypted: a failed encryption keeps the file saved before
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bos.write(data);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when the file is absent or reading fails. Cipher failures, such as a
	 * wrong key or corrupt data, propagate as the declared exceptions, while an
	 * UnsupportedEncodingException from key derivation is an IOException and is caught below.
	 */
	public static String readEncryptedData(String folder, String filename)
			throws InvalidKeyException, NoSuchAlgorithmException,
					NoSuchProviderException, BadPaddingException,
					IllegalBlockSizeException, NoSuchPaddingException {
		String result = "";
		File file = new File(dataRoot + folder + ".data/" + filename);
		if (!file.exists()) {
			return result;
		}
		FileInputStream fin = null;
		try {
			// create FileInputStream object
			fin = new FileInputStream(file);
			// Sized to the whole file, because doFinal needs the complete ciphertext in one array.
			byte bytesToDecrypt[] = new byte[(int) file.length()];
			// Reads up to certain bytes of data from this input stream
			fin.read(bytesToDecrypt);

			byte[] raw = deriveAesKey("YOUR_AES_PASSWORD");
			SecretKeySpec skspec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skspec);
			byte[] decrypted = cipher.doFinal(bytesToDecrypt);

			// Decoded with the platform default charset, matching the getBytes() call used when
			// writing.
			result = new String(decrypted);
		} catch (FileNotFoundException ex) {
			System.out.println("File not found" + ex);
		} catch (IOException ex) {
			System.out.println("Exception while reading file " + ex);
		} finally {
			// close the streams using close method
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException ex) {
				System.out.println("Error while closing stream: " + ex);
			}
		}
		return result;
	}

	public static Account[] getGoogleAccounts(AccountManager manager) {
		return manager.getAccountsByType("com.google");
	}

	/**
	 * Copies each account's name into an array of the same length and order; an empty input gives
	 * an empty array.
	 */
	public static String[] getAccountNames(Account[] accounts) {
		String[] names = new String[accounts.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = accounts[i].name;
		}
		return names;
	}

	/**
	 * Scans every address of every interface and keeps the last non-loopback one, so the result
	 * depends on enumeration order and may be an IPv6 address. Returns an empty string if none is
	 * found; a SocketException is rethrown unchecked.
	 */
	public static String getLocalIpAddress() {
		try {
			String ipv4 = "";
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface inet = en.nextElement();

				for (Enumeration<InetAddress> enIps = inet.getInetAddresses(); enIps.hasMoreElements(); ){
					InetAddress inetAddress = enIps.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ipv4 = inetAddress.getHostAddress().toString();
					}
				}

			}
			return ipv4;
		} catch (SocketException ex) {
			throw new RuntimeException("Could not get ip address: " + ex);
		}
	}

	/**
	 * Reads the font name from the first KulTextView attribute. A cached Typeface is applied
	 * directly; on a miss the roboto_light resource is loaded, cached under that name and applied.
	 * A null load caches nothing, so the next call tries again.
	 */
	public static void setButtonTypeface(AttributeSet attrs, Button button) {
		Context context = button.getContext();
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				StyleIds.KulTextView);
		String fontName = attributes.getString(0);
		if (typefaceCache.containsKey(fontName)) {
			button.setTypeface((Typeface) typefaceCache.get(fontName));
		} else {
			Typeface tf;
			try {
				tf = loadTypeface(context, MiscResourceIds.roboto_light);
			} catch (Exception ex) {
				// A runtime failure while loading is logged, and the button keeps its current
				// font.
				Log.v("TypeFace", fontName + " not found");
				return;
			}
			if (tf != null) {
				typefaceCache.put(fontName, tf);
				button.setTypeface(tf);
			}
		}
	}

	/**
	 * Same lookup as setButtonTypeface for a TextView, except that a loading failure returns
	 * without logging.
	 */
	public static void setTextViewTypeface(AttributeSet attrs, TextView tv) {
		Context context = tv.getContext();
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				StyleIds.KulTextView);
		String fontName = attributes.getString(0);
		if (typefaceCache.containsKey(fontName)) {
			tv.setTypeface((Typeface) typefaceCache.get(fontName));
		} else {
			Typeface tf;
			try {
				tf = loadTypeface(context, MiscResourceIds.roboto_light);
			} catch (Exception ex) {
				return;
			}
			if (tf != null) {
				typefaceCache.put(fontName, tf);
				tv.setTypeface(tf);
			}
		}
	}

	/**
	 * Returns null for null input, and the input unchanged if MD5 is unavailable.
	 */
	public static String md5(String string) {
		if (string != null) {
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("MD5");	
				digest.update(string.getBytes());
				// Signum 1 treats the digest as positive, and toString(16) drops leading zeros, so
				// the loop pads back to 32 digits: a digest starting with byte 0x0a prints as 31
				// digits and gets one "0".
				string = new BigInteger(1, digest.digest()).toString(16);
				while (string.length() < 32) {
					string = "0" + string;
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * Returns 64 lowercase hex characters for the 32-byte HMAC of the UTF-8 message under the
	 * UTF-8 secret, or null if any step fails.
	 */
	public static String hmacSha256(String message, String secret) {
		String result = hmac("HmacSHA256",message, secret);
		return result;
	}

	/**
	 * Each checked failure returns null instead of throwing, so callers must handle null; a null
	 * message or secret throws NullPointerException.
	 */
	private static String hmac(String algorithm, String message, String secret) {
		byte[] keyBytes;
		try {
			keyBytes = secret.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		Mac mac;
		try {
			mac = Mac.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		try {
			SecretKeySpec secretSpec = new SecretKeySpec(keyBytes,algorithm);
			mac.init(secretSpec);
		} catch (InvalidKeyException e) {
			return null;
		}

		byte[] digest;
		try {
			digest = mac.doFinal(message.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		for (byte b : digest) {
			// Masking with 0xFF maps the signed byte to 0..255, and single digits get a leading
			// zero: byte -1 becomes "ff" and byte 5 becomes "05".
			String digitDecimal = Integer.toHexString(0xFF & b);
			if (digitDecimal.length() == 1) {
				sb.append('0');
			}
			sb.append(digitDecimal);
		}

		return sb.toString();

	}

	/**
	 * Returns null when the bundle or entry is absent, in which case a message is printed, or when
	 * the package lookup fails.
	 */
	public static String getFacebookAppSecret(Context context) {
		String facebookAppSecret = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle == null) {
				System.out.println("You must have adding field app facebook secret Key in Manifest");
			} else {
				if (bundle.containsKey("com.facebook.sdk.AppSecretKey")) {
					facebookAppSecret = bundle.getString("com.facebook.sdk.AppSecretKey");
				} else {
					System.out.println("You must have adding field app facebook secret Key in Manifest");
				}
			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return facebookAppSecret;
	}

	/**
	 * Sets both the JVM default locale and the resources' configuration, so later
	 * context.getString calls, as in getLocalizedString, resolve in that language.
	 */
	public static void setLocale(Context context, String languageString) {
		Locale locale = new Locale(languageString);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	/**
	 * Derive 128-bit AES key from a password
	 * 
	 * @param password
	 * @return secret key
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchProviderException 
	 */
	private static byte[] deriveAesKey(String password)
			throws UnsupportedEncodingException, NoSuchAlgorithmException,
					NoSuchProviderException {
		byte[] byteKey = password.getBytes("UTF-8");
		final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		// The generator is seeded with the password before any output is drawn; both
		// encrypted-data methods rely on this yielding the same 128-bit key for the same string. A
		// missing "Crypto" provider throws NoSuchProviderException.
		final SecureRandom secureRandom = SecureRandom
				.getInstance("SHA1PRNG", "Crypto");
		secureRandom.setSeed(byteKey);

		final int outputKeyLength = 128;

		keyGen.init(outputKeyLength, secureRandom);
		final SecretKey secretkey = keyGen.generateKey();
		return secretkey.getEncoded();
	}

	/**
	 * Returns false for null or lengths 1 to 5, and true otherwise, including empty: "abc" gives
	 * false, while "" and "abcdef" give true.
	 */
	public static boolean isValidLength(String username) {
		if (username == null) {
			return false;
		}
		if (!(username.length() > 0 && username.length() < 6)) {
			return true;
		}

		return false;
	}

	/**
	 * Order: the id stored in UserPrefs, then the telephony device id, which is returned without
	 * being stored, then ANDROID_ID, then a random UUID. The last two are saved through setDid, so
	 * later calls return them from UserPrefs.
	 */
	public static String getDeviceId(Context context) {
		UserPrefs userPrefs = UserPrefs.getInstance().init(context);
		String uuid = userPrefs.getDid();
		if (TextUtils.isEmpty(uuid)) {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			uuid = tm.getDeviceId();

			if (uuid == null || TextUtils.isEmpty(uuid)) {
				// Fall back to ANDROID_ID, or a random UUID if it is missing or known to be shared
				uuid = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				boolean isValid = true;
				if (uuid == null || uuid.equals("9774d56d682e549c")
						|| uuid.length() < 15) {
					isValid = false;
					uuid = UUID.randomUUID().toString();
					if (uuid.length() >= 50) {
						uuid = UUID.randomUUID().toString().substring(0, 48);
					}
					userPrefs.setDid(uuid);
				}
				if (isValid) {
					userPrefs.setDid(uuid);
				}
			}
		}
		return uuid;
	}

	public static String getCarrierName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}

	/**
	 * These three package lookups wrap NameNotFoundException in a RuntimeException instead of
	 * returning null.
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	public static Drawable getAppIcon(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.applicationInfo.loadIcon(context
					.getPackageManager());
		} catch (NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	public static String getAppLabel(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
		} catch (NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * A non-empty fbId is used as given; otherwise the id comes from manifest meta-data, and
	 * activation is skipped when that entry is absent.
	 */
	public static void activateFacebookApp(Context context,
			String fbId) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (!TextUtils.isEmpty(fbId)) {
				AppEventsLogger.activateApp(context, fbId);
				return;
			}
			String key = null;
			if (bundle != null
					&& bundle.containsKey("com.facebook.sdk.ApplicationId")) {
				key = bundle.getString("com.facebook.sdk.ApplicationId");
			}
			if (key != null || !TextUtils.isEmpty(key)) {
				AppEventsLogger.activateApp(context, key);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty fbId wins, then the manifest entry; an absent entry or a failed lookup yields an
	 * empty string rather than null.
	 */
	public static String getFacebookAppId(Context context, String fbId){
		String appId = "";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (! TextUtils.isEmpty(fbId)) {
				return fbId;
			}
			if (bundle != null) {
				appId = bundle.getString("com.facebook.sdk.ApplicationId");
				if (appId != null ) {
					return appId;
				}
				appId = "";
			}			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	/**
	 * Returns an empty string when the secret entry is absent or empty, or the lookup fails.
	 */
	public static String getTwitterConsumerSecret(Context context) {
		String secret = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String key = null;
			if (bundle != null
					&& bundle.containsKey("com.dortero.sdk.twitter.consumer.secret")) {
				key = bundle.getString("com.dortero.sdk.twitter.consumer.secret");
			}
			if (key != null && !TextUtils.isEmpty(key)) {
				secret = key;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return secret;
	}

	/**
	 * True when at least one activity resolves a view intent for the mms-sms content type.
	 */
	public static boolean canHandleSms(Context context) {
		final Intent mmsIntent = new Intent(Intent.ACTION_VIEW);
		mmsIntent.setType("vnd.android-dir/mms-sms");
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(mmsIntent, PackageManager.GET_RESOLVED_FILTER);
		return list.size() > 0;
	}

	/**
	 * Converts a fixed 4 dp to pixels; adding 0.5 before the int cast rounds to nearest: density
	 * 2.625 gives 10.5 + 0.5, which becomes 11.
	 */
	public static int dpToPx(Context context) {
		float dp = 4;
		int px = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
		return px;
	}

	/**
	 * Opens a new stream on each call; the caller owns it and must close it.
	 */
	public static InputStream getKeyStoreStream(Context context) {
		return context.getResources().openRawResource(
				MiscResourceIds.asvnkeystore);
	}
}
