/*
 * Central singleton that starts the SDK, fetches the server config and opens the login screen; the
 * Volley listener classes of this package read and write its package-private fields directly. init
 * stores the activity and keys, builds a default config, reads optional CP codes from a bundled
 * file, disables the update prompt after a day change and sends the first config request, whose
 * listeners replace the config and may resume a stored session. The configInFlight, started,
 * autoLoginEnabled and showLoginAfterConfig flags decide whether requests or the login screen may
 * start, and static handlers store returned sessions before broadcasting them.
 */
package com.dortero.sdk.android.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Response;
import com.facebook.Session;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.widget.ChatHeadView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KulSdkManager implements View.OnClickListener {
	/**
	 * Singleton instance
	 */
	private static KulSdkManager instance;
	/**
	 * Singleton getter
	 * @return The manager
	 */
	public static KulSdkManager getInstance() {
		// Creates the manager lazily under a class lock; init also assigns instance, so whichever
		// manager was initialised last is the one returned.
		if (instance == null) {
			synchronized (KulSdkManager.class) {
				if (instance == null) {
					instance = new KulSdkManager();
				}
			}
		}
		return instance;
	}
	/**
	 * Application cp code
	 */
	int cp;
	
	/**
	 * Application key
	 */
	String appKey;
	/**
	 * Application secret key
	 */
	String appSecret;
	/**
	 * GA id
	 */
	String gaid;
	/**  
	 * UserCP code
	 */
	String userCp;
	/**
	 * The api to communication with the server
	 */
	PaymentApi paymentApi;
	/**
	 * Widget show on screen
	 */
	ChatHeadView floatingButton;
	/**
	 * Configuration of server
	 */
	KulSDKConfig config = null;
	/**
	 * Link applied to a config loaded from cache
	 */
	String logoutLink = "http://linkNote";
	/**
	 * Url to config 
	 */
	// setting dortero.configUrl points the SDK at another config server
	String configUrl = System.getProperty("dortero.configUrl", "http://api.sdk.example:8686/config.html");
	/**
	 * Is show overlay
	 */
	volatile boolean overlayEnabled = false;
	/**
	 * Root activity
	 */
	Activity activity;
	/**
	 * The tag to log
	 */
	private final String TAG = getClass().getSimpleName();
	private int retryCount = 2;
	private boolean pendingLogin = false;

	/**
	 * Set by the config listeners when the overlay is attached, and used to add the floating
	 * button to the window.
	 */
	WindowManager windowManager;
	private int gravityMode = 1;
	/**
	 * Access token
	 */
	String accessToken;
	/**
	 * User preference
	 */
	UserPrefs settings;
	
	/**
	 * Is auto logged in
	 */
	boolean autoLoginEnabled = true;
	/**
	 * Is login at user click
	 */
	boolean loginRequested = false;
	/**
	 * Is waiting server response 
	 */
	boolean configInFlight = false;
	/**
	 * Is display login screen
	 */
	boolean showLoginAfterConfig = false;
	/**
	 * Environment
	 */
	String environment = "production"; 
	
	/**
	 * Rebuilt in each init for the given activity with cancelling turned off; showProgress and
	 * hideProgress post tasks to the UI thread that act on it.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Records the wall-clock time at the start of init.
	 */
	private long startTime;
	
	/**
	 * Is the login screen opened
	 */
	public boolean started = false;
	
	/**
	 * Get error at login action
	 */
	UserActivityListener loginFailureCallback;
	/**
	 * Get session login
	 */
	SessionCallback loginCallback;
	/**
	 * Get logout action
	 */
	LoginStateCallback logoutCallback;
	/**
	 * Tested for null by LoginErrorListener and LoginResponseListener, and returned by
	 * getPaymentListener.
	 */
	UserMarker paymentCallback;
	SessionMarker accessTokenInfoCallback;
	
	/**
	 * Get config response listener
	 */
	final Response.Listener<JSONObject> getConfigListener() {
		// Each call builds a new listener bound to this manager, so every config request gets its
		// own instance.
		return new ConfigResponseListener(this);
	};
	
	/**
	 * Get error for config
	 * @return
	 */
	final Response.ErrorListener getConfigErrorListener(){
		return new ConfigErrorListener(this);
	}

	/**
	 * Static factories pair each request type with the success and error listener classes that act
	 * on the given manager.
	 */
	static Response.Listener<JSONObject> getPaymentLoginListener(KulSdkManager manager) {
		return new LoginResponseListener(manager);
	}

	static Response.ErrorListener getPaymentLoginErrorListener(KulSdkManager manager) {
		return new LoginErrorListener(manager);
	}

	static Response.Listener<JSONObject> getAccessTokenInfoListener(KulSdkManager manager) {
		return new InfoResponseListener(manager);
	}

	static Response.ErrorListener getAccessTokenInfoErrorListener(KulSdkManager manager) {
		return new ConnectErrorListener(manager);
	}

	static Response.Listener<JSONObject> getTokenLoginListener(KulSdkManager manager) {
		return new TokenLoginResponseListener(manager);
	}

	static Response.ErrorListener getTokenLoginErrorListener(KulSdkManager manager) {
		return new LoginFailureListener(manager);
	}

	static Response.Listener<JSONObject> getWalletListener(KulSdkManager manager) {
		return new WalletResponseListener(manager);
	}

	static Response.ErrorListener getWalletErrorListener(KulSdkManager manager) {
		return new TokenLoginErrorListener(manager);
	}

	static Response.Listener<JSONObject> getAutoLoginListener(KulSdkManager manager) {
		return new ResultResponseListener(manager);
	}

	static Response.ErrorListener getAutoLoginErrorListener(KulSdkManager manager) {
		return new AutoLoginErrorListener(manager);
	}

	/**
	 * Show loading screen
	 */
	final void showProgress() {
		try {
			// Skipped once the activity is finishing; runOnUiThread lets callers on any thread
			// request the dialog.
			if(!activity.isFinishing())
			activity.runOnUiThread(new ShowDialogTask(this));
		} catch (Exception e) {
			Log.d("kulSDK", e.toString());
		}
	}
	/**
	 * Hide loading screen
	 */
	final void hideProgress(){
		
		try {
			// A dismiss is posted only when the dialog exists and is showing; any exception, such
			// as a null activity before init, is swallowed.
			if(!activity.isFinishing())
			if (progressDialog  != null && progressDialog.isShowing()) {
				activity.runOnUiThread(new DismissDialogTask(this));
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Store the session returned by the access token info request and broadcast it
	 */
	static void handleAccessTokenInfo(KulSdkManager manager, JSONObject json) {
		try {
			// The server signals success with e == 0 and puts the account data under r, parsed
			// here together with the app secret key from the settings.
			if (json.getInt("e") == 0) {
				KULSession session = JsonMapper.parseAccessTokenInfo(json.getJSONObject("r"), manager.settings.getAppSecretKey());
				manager.settings.saveSession(session);
				// Also saved encrypted as session.sdk, the file the config listeners read to
				// resume a session on a later start.
				KulUtils.writeEncryptedData(JsonMapper.sessionToJson(session), manager.activity.getPackageName(), "session.sdk");
				if (manager.accessTokenInfoCallback != null) {
				}
				// The broadcast is limited to this app's package and carries the session as a
				// parcelable extra.
				Intent intent = new Intent("com.dortero.accesstoken.info.success");
				intent.setPackage(manager.activity.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putParcelable("com.dortero.sdk.android.user", session);
				intent.putExtras(bundle);
				manager.activity.sendBroadcast(intent);
			} else {
				json.getString("r");
				if (manager.accessTokenInfoCallback != null) {
				}
			}
			manager.hideProgress();
		} catch (Exception e) {
			// The dialog is also dismissed in the catch, so a malformed response does not leave it
			// showing.
			manager.hideProgress();
			if (manager.accessTokenInfoCallback != null) {
				manager.activity.getString(StringIds.com_dortero_error_connection);
			}
		}
	}

	/**
	 * Store the session returned by the login request and notify the login listener
	 */
	static void handleLoginResponse(KulSdkManager manager, JSONObject json) {
		// The dialog and in-flight flag are reset before parsing, so both are cleared whatever the
		// response contains.
		manager.hideProgress();
		manager.configInFlight = false;
		try {
			if (json.getInt("e") == 0) {
				JSONObject jsonResponse = json.getJSONObject("r");
				if (jsonResponse.has("first_login")) {
					jsonResponse.getInt("first_login");
				}
				KULSession session = JsonMapper.parseSession(jsonResponse);
				manager.settings.saveSession(session);
				KulUtils.writeEncryptedData(JsonMapper.sessionToJson(session), manager.activity.getPackageName(), "session.sdk");
				// An open Facebook SDK session is closed and its token cleared once this SDK's own
				// session is stored.
				Session fbSession = Session.getActiveSession();
				if (fbSession != null && fbSession.isOpened()) {
					fbSession.closeAndClearTokenInformation();
				}
				if (manager.loginCallback != null) {
					manager.loginCallback.onSessionReady(session);
				}
				Intent intent = new Intent("com.dortero.login.success");
				intent.setPackage(manager.activity.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putParcelable("com.dortero.sdk.android.user", session);
				intent.putExtras(bundle);
				manager.activity.sendBroadcast(intent);
			} else {
				// On failure r carries the server's message, shown as a toast before the login
				// callback's onSessionCleared is called.
				String errors = json.getString("r");
				ToastUtils.showToast(manager.activity, errors);
				if (manager.loginCallback != null) {
					manager.loginCallback.onSessionCleared();
				}
			}
		} catch (JSONException e) {
			// A malformed response shows the parse-error text localized for the saved language,
			// then clears the session for the callback.
			ToastUtils.showToast(manager.activity,
					KulUtils.getLocalizedString(manager.activity, manager.settings.getLanguage(),
							StringIds.com_dortero_error_parser_data, new StringResolver(manager.activity, manager.settings.getLanguage())));
			if (manager.loginCallback != null) {
				SessionCallback callback = manager.loginCallback;
				KulUtils.getLocalizedString(manager.activity, manager.settings.getLanguage(),
						StringIds.com_dortero_error_parser_data, new StringResolver(manager.activity, manager.settings.getLanguage()));
				callback.onSessionCleared();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Initial SDK
	 * 
	 * @param appKey
	 *            Application key
	 * @param appSecretKey
	 *            Application secret key
	 * @param activity
	 *            Root activity where user start game
	 * @return The manager
	 */
	private KulSdkManager init(Activity activity, String appKey,
			String appSecretKey) {
		startTime = System.currentTimeMillis();
		this.activity = activity;
		RequestManager.init(activity);
		this.appKey = appKey;
		this.appSecret = appSecretKey;
		// CP starts at 99 and is replaced by a CP entry in the bundled properties file when one is
		// present.
		this.cp = 99;
		this.logoutLink = null;
		this.accessToken = null;
		this.overlayEnabled = false;
		// A fresh default config replaces any previous one, offering normal and social login with
		// no user-info link until the server config arrives.
		this.config = new KulSDKConfig();
		ArrayList<String> listMethod = new ArrayList<String>();
		listMethod.add("LOGIN_KUL_NORMAL");
		listMethod.add("LOGIN_SOCIAL");
		config.setLoginMethods(listMethod);
		config.setUserInfoLink(null);
		// The settings are initialised with the activity before the gaid is read from them.
		settings = UserPrefs.getInstance().init(activity);
		gaid = settings.getGaid();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(StringIds.com_dortero_loading));
		progressDialog.setCancelable(false);
		
		try {
			// META-INF/kul.properties is read from the classpath and parsed as JSON; UserCP and CP
			// are each optional, and any read or parse failure is ignored, keeping the defaults.
			InputStream stream = getClass().getClassLoader().getResourceAsStream("META-INF/kul.properties");
			if(stream!= null){
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		        byte[] buffer = new byte[1024];
		        int n;
		        while ((n = stream.read(buffer)) != -1) {
		        	bytes.write(buffer, 0, n);
		        }
		        stream.close(); 
		        JSONObject json = new JSONObject(bytes.toString());
		        if(json.has("UserCP")){
		        	userCp =  json.getString("UserCP");
		        }
		        if(json.has("CP")){
		        	cp = json.getInt("CP");
		        }
			}
		} catch (Exception e) {
		}
		
		// Initialised after the properties file so PaymentApi receives the final cp value.
		paymentApi = PaymentApi.getInstance().init(activity, appKey, appSecretKey, null, cp);
		settings.setEnvironment(environment);
		
		Date date = new Date();
		// Both days are formatted and parsed as dd-MM-yyyy, so the comparison is at day precision;
		// a stored day one day before today disables the update prompt, while the same day does
		// not.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		String today =  sdf.format(date);
		String storedDay = settings.getDate(today);
		Date todayDate = null;
		Date storedDate = null;

		try {
			todayDate = sdf.parse(today);
			storedDate = sdf.parse(storedDay);

			if (todayDate.after(storedDate)) {
				settings.disableUpdatePrompt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Marks the first config request as pending until ConfigResponseListener or
		// ConfigErrorListener clears the flag.
		configInFlight = true;
		paymentApi.requestAppConfig(configUrl, environment, getConfigListener(), getConfigErrorListener());
		// Assigning instance here makes this manager the one getInstance returns.
		instance = this;
		return this;
	}
	
	/**
	 * Perform login action
	 * @param activity 
	 * @param appKey Application key
	 * @param appSecretKey Application secret key
	 * @return The manager
	 */
	public final KulSdkManager login(Activity activity, String appKey, String appSecretKey) {
		  // Set before init so the config response that init triggers resumes the session for this
		  // explicit login.
		  loginRequested = true;
		 instance = init(activity, appKey, appSecretKey);
		 return instance;
	}
	/**
	 * Set user behavior when login
	 * @param listener The listener
	 */
	public final void setLoginListener(SessionCallback listener){
		this.loginCallback = listener;
	}
	
	public final void setLogoutListener(LoginStateCallback listener){
		this.logoutCallback = listener;
	}
	
	/**
	 * Get the login listener
	 * @return the {@link SessionCallback}
	 */
	public final SessionCallback getLoginListener(){
		return this.loginCallback;
	}
	/**
	 * Get the payment listener
	 * @return The {@link UserMarker}
	 */
	public final UserMarker getPaymentListener(){
		return this.paymentCallback;
	}
	/**
	 * Display the login screen
	 */
	public final void showLogin(){
		openLoginScreen();
	}
	/**
	 * Open login screen
	 */
	final void openLoginScreen() {
		// The started flag keeps a second login screen from opening.
		if (!started) {
			// A config with a login link and error code 0 is required; otherwise auto-login and
			// login-after-config are switched on and the config is requested again, so its
			// listeners can open the screen later.
			if (config != null && config.getLoginLink() != null && config.getErrorCode() == 0) {
				started = true;
				Intent intent = new Intent(activity, UserActivity.class);
				Bundle bundle = new Bundle();
				// Every link from the config is handed to UserActivity as an extra.
				bundle.putStringArrayList("com.dortero.sdk.android.login_methods", config.getLoginMethods());
				bundle.putString("com.dortero.sdk.android.link_login", config.getLoginLink());
				bundle.putString("com.dortero.sdk.android.link_logout", config.getLogoutLink());
				bundle.putString("com.dortero.sdk.android.link_register", config.getRegisterLink());
				bundle.putString("com.dortero.sdk.android.link_userinfo", config.getUserInfoLink());
				bundle.putString("com.dortero.sdk.android.link_forgetpass", config.getForgetPassLink());
				bundle.putString("com.dortero.sdk.android.link_loginfb", config.getFacebookLoginLink());
				bundle.putString("com.dortero.sdk.android.fbappid",
						config.getFacebookAppId());

				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				autoLoginEnabled = true;
				showLoginAfterConfig = true;
				paymentApi.requestAppConfig(configUrl, environment,
						getConfigListener(), getConfigErrorListener());
			}
		}
	}
	
	/**
	 * Perform logout action
	 */
	public final void logout(){
		if (!TextUtils.isEmpty(gaid)) {
			paymentApi.sendAnalyticsEvent(gaid, "logout by their button");
		}
		// The stored session and sign-in files are deleted first, so a later start has nothing to
		// resume even if the server call fails.
		KulUtils.deleteFile(KulUtils.dataRoot +  activity.getPackageName() + ".data/session.sdk");
		KulUtils.deleteFile(KulUtils.dataRoot + activity.getPackageName() + ".data/info.user");
		
		final String token = settings.getAccessToken();
		// The server is asked to revoke the token only when the settings hold one;
		// LogoutResponseListener and SessionErrorListener handle the reply.
		if (!TextUtils.isEmpty(token)) {
			showProgress();
			paymentApi.logoutAccessToken(config.getLogoutLink(), token, new LogoutResponseListener(this, activity),
					new SessionErrorListener(this));
		}
		
	}
	
	public final void clearPendingLogin() {
		pendingLogin = false;
	}

	public final void disableAutoLogin() {
		autoLoginEnabled = false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		String token = settings.getAccessToken();
		String expire = settings.getExpire();

	}
}
