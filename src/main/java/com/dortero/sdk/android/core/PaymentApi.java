package com.dortero.sdk.android.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.listener.TransactionListener;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.Md5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentApi {

	private static final String TAG = PaymentApi.class.getSimpleName();

	private static PaymentApi instance;
	
	private UserPrefs settings;

	public static PaymentApi getInstance() {
		if (instance == null) {
			synchronized (PaymentApi.class) {
				if (instance == null) {
					instance = new PaymentApi();
				}
			}
		}
		return instance;
	}

	private RequestQueue requestQueue;
	private String appKey;
	private String secretKey;
	private int cpId;
	private String language;
	private String pirateId;
	private boolean sandboxMode;
	Context context;
	int maxRetries = 5;
	
	private static String executePost(Context context, String url, Map<String, String> params) throws IOException {
	    BasicHttpParams httpParameters = new BasicHttpParams();
	    // Set the timeout in milliseconds until a connection is established.
	    int timeoutConnection = 10000;
	    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	    // Set the default socket timeout (SO_TIMEOUT) 
	    // in milliseconds which is the timeout for waiting for data.
	    int timeoutSocket = 10000;
	    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
	    DefaultHttpClient httpClient = new SandboxHttpClient(httpParameters, context);
		
		HttpPost httpPost = new HttpPost(url);

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		for(Map.Entry<String, String> entry : params.entrySet()) {
			nameValuePair.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		String responseString = "";

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();

			InputStreamReader is = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(is);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			
			responseString = sb.toString();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return responseString;
	}

	public final PaymentApi init(Context context, String prdAppKey, String prdSecKey,
			String sandboxAppKey, int cpId) {
		this.context = context;
		this.settings = UserPrefs.getInstance().init(context);
		this.cpId = cpId;
		this.requestQueue = RequestManager.getRequestQueue();
		this.language = settings.getLanguage();
		this.secretKey = prdSecKey;
		
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle!=null) {    
				this.sandboxMode = bundle.getBoolean("sandbox");
				this.pirateId = bundle.getString("APPOTA_PIRATE_ID");
				if (this.pirateId == null || TextUtils.isEmpty(this.pirateId)) {
					this.pirateId = settings.getPaymentPirateId();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		if (sandboxMode) {
			this.appKey = sandboxAppKey;
		} else {
			this.appKey = prdAppKey;
		}
		return this;
	}
	
	public final TransactionResult checkTransactionStatus(final String inappId, final int maxRetry) {
		// setting dortero.statusUrl: the billing server's transaction status address
		final String uri = System.getProperty("dortero.statusUrl", "");

		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("inapp_id", inappId);
		if (! TextUtils.isEmpty(pirateId)) {
			postParams.put("pirate_id", pirateId);
		}
		
		Random r = new Random();
		// random initial backoff delay of 2 - 3 s, doubled after each retry
		long baseDelay = 2000 + r.nextInt(1000);
		long delay = baseDelay;
		final TransactionResult result = new TransactionResult();
		result.message = context.getString(StringIds.com_dortero_payment_error);
		result.code = 9;

		for (int i=1; i <= 5; i++) {
			try {
				String responseStr = executePost(context, uri, postParams);
				Log.d(TAG, "CheckTransactionStatus. ID = [" + inappId + "] ------> " + responseStr);
				JSONObject response = new JSONObject(responseStr);
				boolean status = response.getBoolean("status");
				int errorCode = response.getInt("error_code");
				final String message = response.getString("message");
				if (status && errorCode==0) {
					JSONObject data = response.getJSONObject("data");
					String amount = data.getString("amount");
					String type = data.getString("type");
					String time = data.getString("time");
					String inapp_id = data.getString("inapp_id");
					String state = data.getString("state");
					String target = data.getString("target");
					String currency = data.getString("currency");
					result.approved = status;
					result.amount = amount;
					result.code = errorCode;
					result.currency = currency;
					result.inappId = inapp_id;
					result.state = state;
					result.target = target;
					result.type = type;
					result.time = time;
					return result;
				} else if (errorCode != 9) {
					result.code = errorCode;
					result.message = message;
					return result;
				} else if (i != maxRetry) {
					Thread.sleep(delay);
					delay = 2 * delay;
				} else {
					Log.e(TAG, response.getString("message")
							+ " error code: " + response.getInt("error_code"));
					result.code = errorCode;
					result.message = message;
					return result;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "Failed to connect on attempt " +i+":" + e);
				final String message = e.getMessage();
				if (i != 5) {
					try {
						Log.d(TAG, "Sleeping for " + delay+ " ms before retry");
						Thread.sleep(delay);
						delay = 2 * delay;
					} catch (InterruptedException e1) {
						Log.d(TAG,"Thread interrupted: abort remaining retries!");
						Log.e(TAG, e1.getMessage() + " error code: [-1]");
						Thread.currentThread().interrupt();
						result.code = -1;
						result.message = context.getString(StringIds.com_dortero_payment_error);
						return result;
					}
				} else {
					Log.e(TAG, message + " error code: [-4]");
					
					result.code = -4;
					result.message = context.getString(StringIds.com_dortero_payment_error);
					return result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				final String message = e.getMessage();
				Log.e(TAG, message + " error code: [-2]");
				result.code = -2;
				result.message = context.getString(StringIds.com_dortero_payment_error);
				return result;
			} catch (InterruptedException e) {
				Log.d(TAG,"Thread interrupted: abort remaining retries!");
				Log.e(TAG, e.getMessage() + " error code: [-1]");
				e.printStackTrace();
				Thread.currentThread().interrupt();
				result.code = -1;
				result.message = context.getString(StringIds.com_dortero_payment_error);
				return result;
			}
		}
		return result;
	}

	public final void requestCharge(int amount, String state, String target,
			String noticeUrl, Listener<JSONObject> listener,
			ErrorListener errorListener) {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("amount", String.valueOf(amount)));
		nvps.add(new BasicNameValuePair("state", state));
		nvps.add(new BasicNameValuePair("target", target));
		// no screen hands on a notice url: sent only when given, like pirate_id
		if (! TextUtils.isEmpty(noticeUrl)) {
			nvps.add(new BasicNameValuePair("notice_url", noticeUrl));
		}

		JsonRequest request = new JsonRequest(Method.POST,
			System.getProperty("dortero.chargeUrl", ""),
				nvps, listener, errorListener);
		requestQueue.add(request);
	}

	public final void registerDevice(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		String uri = Config.url;

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		if (! TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
		
		JsonRequest request = new JsonRequest(Method.GET, uri, nvps,
				listener, errorListener);
		requestQueue.add(request);
	}
	
	public final void checkTransactionAsync(String inappId, TransactionListener listener) {
		new PaymentTask(this, listener, inappId).execute(inappId);
	}

	public final void sendAnalyticsEvent(String trackingId, String action) {
		try {
			URIBuilder eventBuilder = new URIBuilder("http://www.google-analytics.com/collect");
			eventBuilder.addParameter("v", "1");
			eventBuilder.addParameter("tid", trackingId);
			eventBuilder.addParameter("cid", KulUtils.getDeviceId(context));
			eventBuilder.addParameter("t", "event");
			eventBuilder.addParameter("an", KulUtils.getAppLabel(context));
			if (TextUtils.isEmpty(pirateId)) {
				eventBuilder.addParameter("ec","Acme");
			} else {
				eventBuilder.addParameter("ec", pirateId);
			}
			
			eventBuilder.addParameter("ea", action);
			
			eventBuilder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
	}

	public final void requestAppConfig(final String url,
			String environment, Listener<JSONObject> configListener,
			ErrorListener errorListener) {

		String uri = url;

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		if (!TextUtils.isEmpty(environment)) {
			nvps.add(new BasicNameValuePair("Enviroment", environment));
		}
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		String time = KulUtils.currentTimestamp(); 
		nvps.add(new BasicNameValuePair("Time", time));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		if (!TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
		String signature = KulUtils.hmacSha256(String.format("%s%s%s", "1.0.0", cpId, time), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				configListener, errorListener);
		requestQueue.add(request);
		
	}

	public final void loginWithAccount(final String url, String userName, String password,  
			Listener<JSONObject> loginListener, ErrorListener errorListener) {
		
		String uri = url;
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("Language", language));

		if (!TextUtils.isEmpty(userName)) {
			nvps.add(new BasicNameValuePair("UserName", userName));
		}
		String passwordHash = Md5.digestHex(password);
		if (!TextUtils.isEmpty(password)) {
			nvps.add(new BasicNameValuePair("Password", passwordHash));
		}
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		String current = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("Time", current));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
		String signature = KulUtils.hmacSha256(String.format("%s%s%s%s", userName, passwordHash, cpId, current), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				loginListener, errorListener);
		requestQueue.add(request);
		
	}

	public final void loginWithFacebook(final String url, String accessToken, String fbUserId, String fbAppId, String fbAppSecret,
			Listener<JSONObject> loginListener, ErrorListener errorListener) {

		String uri = url;

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("FacebookAccessToken", accessToken));
		nvps.add(new BasicNameValuePair("FacebookID", fbUserId));
		if (! TextUtils.isEmpty(fbAppId)) {
			nvps.add(new BasicNameValuePair("FBAppID", fbAppId));
		}
		if (! TextUtils.isEmpty(fbAppSecret)) {
			nvps.add(new BasicNameValuePair("FBAppSecret", fbAppSecret));
		}
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		String current = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("Time", current));
		
		String signature = KulUtils.hmacSha256(String.format("%s%s%s%s", accessToken, fbUserId, cpId, current), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				loginListener, errorListener);
		requestQueue.add(request);
		
	}

	public final void registerAccount(final String url, String userName, String password, String email, String mobileNumber, String gender,
			Listener<JSONObject> registerListener, ErrorListener errorListener) {
		
		String uri = url;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("UserName", userName));
		
		String passwordHash = Md5.digestHex(password);
		nvps.add(new BasicNameValuePair("Password", passwordHash));
		if (!TextUtils.isEmpty(mobileNumber)) {
			nvps.add(new BasicNameValuePair("PrimaryMobile", mobileNumber));
		}
		if (!TextUtils.isEmpty(email)) {
			nvps.add(new BasicNameValuePair("Email", email));
		}
		if (!TextUtils.isEmpty(gender)) {
			nvps.add(new BasicNameValuePair("Gender", gender));
		}
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		String current = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("Time", current));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
	
		String signature = KulUtils.hmacSha256(String.format("%s%s%s%s", userName, passwordHash, cpId, current), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				registerListener, errorListener);
		requestQueue.add(request);
	}

	public final void fetchAccountInfo(final String url, String accessToken, Listener<JSONObject> listener , ErrorListener errorListener) {
		String uri = url;
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("AccessToken", accessToken));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		String current = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("Time", current));
		String signature = KulUtils.hmacSha256(String.format("%s%s", accessToken, current), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				listener, errorListener);
		requestQueue.add(request);
		
	}

	public final void requestShortCharge(String state, String target,
			String noticeUrl, Listener<JSONObject> listener,
			ErrorListener errorListener) {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		//add pirate
		if (! TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
		
		nvps.add(new BasicNameValuePair("state", state));
		nvps.add(new BasicNameValuePair("target", target));
		// no screen hands on a notice url: sent only when given, like pirate_id
		if (! TextUtils.isEmpty(noticeUrl)) {
			nvps.add(new BasicNameValuePair("notice_url", noticeUrl));
		}
		
		nvps.add(new BasicNameValuePair("short", "1"));

		JsonRequest request = new JsonRequest(Method.POST,
			System.getProperty("dortero.smsUrl", ""),
				nvps, listener, errorListener);
		requestQueue.add(request);
	}

	public final void requestCardCharge(final String url, String userId, String serialNumber, String pinCode,
			String telco, Listener<JSONObject> listener, ErrorListener errorListener) {
		
		String uri = url;
		
		String time = KulUtils.currentTimestamp();
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		String orderID = String.format("%s_%s_%s_%s", userId , time, cpId, appKey);
		nvps.add(new BasicNameValuePair("OrderID",orderID));
		if (! TextUtils.isEmpty(userId)) {
			nvps.add(new BasicNameValuePair("UserID", userId));
		}
		if (! TextUtils.isEmpty(telco)) {
			nvps.add(new BasicNameValuePair("Telco", telco));
		}
		if (! TextUtils.isEmpty(serialNumber)) {
			serialNumber = serialNumber.toUpperCase();
			nvps.add(new BasicNameValuePair("DataSerial", serialNumber));
		}
		if (! TextUtils.isEmpty(pinCode)) {
			nvps.add(new BasicNameValuePair("DataCode", pinCode));
		}
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		nvps.add(new BasicNameValuePair("Time", time));
		String signature = KulUtils.hmacSha256(String.format("%s%s%s%s%s%s%s", userId, orderID, serialNumber, pinCode, telco, cpId, time), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				listener, errorListener);
		requestQueue.add(request);
	}

	public final void verifyAccessToken(final String url, String accessToken, Listener<JSONObject> listener, ErrorListener errorListener) {
		
		String uri = url;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("AccessToken", accessToken));
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		String current = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("Time", current));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
		String signature = KulUtils.hmacSha256(String.format("%s%s", accessToken, current), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				listener, errorListener);
		requestQueue.add(request);
	}

	public final void checkUserName(final String url, String username,  Listener<JSONObject> listener , ErrorListener errorListener) {
		String uri = url;

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		String time = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("Time", time));
		nvps.add(new BasicNameValuePair("UserName", username));
		nvps.add(new BasicNameValuePair("Language", language));
		String signature = KulUtils.hmacSha256(String.format("%s%s", username, time), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));

		JsonRequest request = new JsonRequest(Method.POST,
				uri, nvps, listener, errorListener);
		requestQueue.add(request);		
	}
	
	public final void logoutAccessToken(final String url, String accessToken, Listener<JSONObject> listener, ErrorListener errorListener) {
		
		String uri = url;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add(new BasicNameValuePair("AppKey", appKey));
		nvps.add(new BasicNameValuePair("CP", String.valueOf(cpId)));
		nvps.add(new BasicNameValuePair("Language", language));
		nvps.add(new BasicNameValuePair("AccessToken", accessToken));
		nvps.add(new BasicNameValuePair("ClientIP", KulUtils.getLocalIpAddress()));
		nvps.add(new BasicNameValuePair("deviceid", KulUtils.getDeviceId(context)));
		nvps.add(new BasicNameValuePair("ClientOS", "Android"));
		String current = KulUtils.currentTimestamp();
		nvps.add(new BasicNameValuePair("Time", current));
		nvps.add(new BasicNameValuePair("DeviceOsversion", Build.VERSION.SDK));
		nvps.add(new BasicNameValuePair("Carriernetwork", KulUtils.getCarrierName(context)));
		nvps.add(new BasicNameValuePair("VersionAPP", KulUtils.getAppVersionName(context)));
		nvps.add(new BasicNameValuePair("VersionSDK", "1.0.0"));
		if (!TextUtils.isEmpty(pirateId)) {
			nvps.add(new BasicNameValuePair("pirate_id", pirateId));
		}
		String signature = KulUtils.hmacSha256(String.format("%s%s", accessToken, current), secretKey);
		nvps.add(new BasicNameValuePair("Sign", signature));
		
		JsonRequest request = new JsonRequest(Method.POST, uri, nvps,
				listener, errorListener);
		requestQueue.add(request);
	}
}
