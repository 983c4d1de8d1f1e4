/*
 * Converts between the server's JSON replies and the SDK model objects, and builds the JSON bodies
 * of login and token requests. Most parse methods catch JSON errors themselves, so a malformed
 * reply yields an object filled only up to the field that failed rather than an exception.
 * parseSmsList is the one that throws to its caller, and it writes its result into static fields
 * of SMSPaymentResult instead of returning it. parseConfig reads an envelope whose "e" is the
 * status code and whose "r" holds either the config object or an error text.
 */
package com.dortero.sdk.android.util;

import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.PhoneCard;
import com.dortero.sdk.android.model.SMSPaymentResult;
import com.dortero.sdk.android.model.SmsProduct;
import com.dortero.sdk.android.model.TransactionResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper {

	public JsonMapper() {
		super();
	}

	/**
	 * Status 0 means "r" is the config object; any other status means "r" is the server's error
	 * text. Any exception, such as a key missing in the success branch, sets status -1 and the
	 * caller's fallback message, while setters already called before the failure keep their values
	 * on config.
	 */
	public static KulSDKConfig parseConfig(JSONObject jsonObject, String message) {
		KulSDKConfig config = new KulSDKConfig();
		try {
			int state = jsonObject.getInt("e");
			config.setStatus(state);
			if( state == 0 ) {
				jsonObject = jsonObject.getJSONObject("r");
				config.setUrlLogin(jsonObject.getString("URLLogin"));
				config.setUrlLogoutToken(jsonObject.getString("URLLogoutToken"));
				config.setUrlRegister(jsonObject.getString("URLRegister"));
				config.setUrlGetUserToken(jsonObject.getString("URLGetUserToken"));
				config.setUrlTelcoPayment(jsonObject.getString("URLTelcoPayment"));
				config.setUrlGetWalletToken(jsonObject.getString("URLGetWalletToken"));
				config.setUrlLostPassword(jsonObject.getString("URLLostPassword"));
				
				// The normal login type is always added first. Google and Facebook each append
				// LOGIN_SOCIAL and their own type only when their status string is "1", so with
				// both enabled LOGIN_SOCIAL is in the list twice.
				ArrayList<String> loginType = new ArrayList<String>();
				loginType.add("LOGIN_KUL_NORMAL");
				config.setLoginTypes(loginType);
				
				if (jsonObject.has("Google") == true) {
					JSONObject g_object = jsonObject.getJSONObject("Google");
					config.setUrlSocialAccessToken(g_object.getString("GGURLAccessToken"));
					String ggStatus = g_object.getString("GGStatus");
					if (ggStatus.equalsIgnoreCase("1")) {
						loginType.add("LOGIN_SOCIAL");
						loginType.add("LOGIN_GOOGLE");
					}
				}
				
				if (jsonObject.has("Facebook") == true) {
					JSONObject fb_object = jsonObject.getJSONObject("Facebook");
					// Google's block also calls setUrlSocialAccessToken, and this call runs after
					// it when both providers are present.
					config.setUrlSocialAccessToken(fb_object.getString("FBURLAccessToken"));
					String fbStatus = fb_object.getString("FBStatus");
					if (fbStatus.equalsIgnoreCase("1")) {
						loginType.add("LOGIN_SOCIAL");
						loginType.add("LOGIN_FACEBOOK");
					}
					if (fb_object.has("FBAppID") == true) {
						config.setFacebookAppId(fb_object.getString("FBAppID"));
					}
				}
				
				
				
				// payment methods
				ArrayList<KulSDKConfig.PaymentMethod> paymentMethods = new ArrayList<KulSDKConfig.PaymentMethod>();
				// Exactly one PAYMENT_CARD method is registered, whatever the reply holds; the
				// telco list is passed to config only when TelcoList is present.
				KulSDKConfig.PaymentMethod payment = new KulSDKConfig.PaymentMethod();
				payment.type = "PAYMENT_CARD";
				
				// telco card list
				ArrayList<PhoneCard> telcoCardList = new ArrayList<PhoneCard>();
				if (jsonObject.has("TelcoList") == true) {
					JSONArray array = jsonObject.getJSONArray("TelcoList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						PhoneCard telco = new PhoneCard();
						telco.setKey(object.getString("Key"));
						telco.setName(object.getString("Name"));
						telcoCardList.add(telco);
					}
					config.setTelcoList(telcoCardList);
				}
				
				paymentMethods.add(payment);
				config.setPaymentMethods(paymentMethods);
				
			} else {
				String msg = jsonObject.getString("r");
				config.setMessage(msg);
			}
		} catch( Exception e ) {
			e.printStackTrace();
			System.out.println("errrr");
			config.setStatus(-1);
			config.setMessage(message);
		}
		return config;
	}

	/**
	 * Updates the given session in place and returns that same object. The keys are read in order,
	 * so a missing key stops there: earlier fields are already updated and later ones keep their
	 * old values.
	 */
	public static KULSession updateSessionProfile(JSONObject jsonObject, KULSession session) {
		try {
			session.primaryMobile = jsonObject.getString("PrimaryMobile");
			session.avatar = jsonObject.getString("Avatar");
			session.displayName = jsonObject.getString("DisplayName");
			session.birthDay = jsonObject.getString("BirthDay");
			session.gender = jsonObject.getString("Gender");
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return session;
	}

	/**
	 * Each wallet field is copied only when its key is present, so absent keys leave the values
	 * KULWallet starts with.
	 */
	public static KULWallet parseWallet(JSONObject jsonObject) {
		KULWallet wallet = null;
		try {
			wallet = new KULWallet();
			if( jsonObject.has("KulXu") == true ) {
				wallet.xu = jsonObject.getString("KulXu");
			}
			if( jsonObject.has("KulLevel") == true ) {
				wallet.level = jsonObject.getString("KulLevel");
			}
			if( jsonObject.has("KulPoint") == true ) {
				wallet.point = jsonObject.getString("KulPoint");
			}
			if( jsonObject.has("KulStar") == true ) {
				wallet.star = jsonObject.getString("KulStar");
			}
			if( jsonObject.has("KulVipLevel") == true ) {
				wallet.vipLevel = jsonObject.getString("KulVipLevel");
			}  
			if( jsonObject.has("PointNextLevel") == true ) {
				wallet.pointNextLevel = jsonObject.getString("PointNextLevel");
			} 
		} catch( JSONException e ) {
			 
		}
		return wallet;
	}

	/**
	 * Convert session to json.
	 */
	public static String sessionToJson(KULSession session) {
		JSONObject jsonObject = new JSONObject();
		try {
			String uid = session.userId;
			String username = session.userName;
			String token = session.accessToken;
			jsonObject.put("AccessToken", token);
			jsonObject.put("UserName", username);
			jsonObject.put("UserID", uid);
			// The hash is md5 of token, user id and user name joined in that order, e.g. token
			// "t", id "7", name "u" hashes "t7u"; anyone checking it has to rebuild the string in
			// the same order.
			String md5 = KulUtils.md5( token + uid + username );
			jsonObject.put("hash",md5);
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Convert wallet to json.
	 */
	public static String walletToJson(KULWallet wallet) {
		JSONObject jsonObject = new JSONObject();
		try {
			// These are the keys parseWallet reads, so its output parses back. With org.json,
			// putting a null value leaves the key out, and parseWallet then skips that field.
			jsonObject.put("KulXu", wallet.xu);
			jsonObject.put("KulStar", wallet.star);
			jsonObject.put("KulPoint", wallet.point);
			jsonObject.put("KulLevel", wallet.level);
			
			jsonObject.put("PointNextLevel", wallet.pointNextLevel);
			jsonObject.put("KulVipLevel",wallet.vipLevel);
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Build login request in json format.
	 */
	public static String buildLoginRequest(String username, String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("UserName", username);
			jsonObject.put("Password", password);
			jsonObject.put("MethodLogin", "LOGIN_KUL_NORMAL");
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * AccessToken and UserID are required, UserName defaults to "", and the profile fields are
	 * copied only when present. The identity fields are assigned only after UserID is read, so a
	 * missing key leaves them unset while profile fields read earlier stay set.
	 */
	public static KULSession parseSession(JSONObject jsonObject) {
		KULSession session = null;
		try {
			session = new KULSession();
			String accessToken = jsonObject.getString("AccessToken");
			String username = "";
			if( jsonObject.has("UserName") == true ) {
				username = jsonObject.getString("UserName");
			}
			
			if( jsonObject.has("BirthDay") ) {
				session.birthDay = jsonObject.getString("BirthDay");
			}
			
			
			if( jsonObject.has("DisplayName") ) {
				session.displayName = jsonObject.getString("DisplayName");
			}
			
			if( jsonObject.has("Avatar") ) {
				session.avatar = jsonObject.getString("Avatar");
			}
			if( jsonObject.has("Gender") ) {
				session.gender = jsonObject.getString("Gender");
			}
			
			String uid = jsonObject.getString("UserID");
			session.accessToken = accessToken;
			session.userId = uid;
			session.userName = username;
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return session;
	}

	/**
	 * Parse the access token info reply, which carries the fields of a login reply. The app
	 * secret is not needed to read them.
	 */
	public static KULSession parseAccessTokenInfo(JSONObject jsonObject, String secret) {
		return parseSession(jsonObject);
	}

	/**
	 * Build token request in json format.
	 */
	public static String buildTokenRequest(String token, String specifier) {
		// The caller's specifier goes into MethodLogin, where buildLoginRequest always sends
		// LOGIN_KUL_NORMAL.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AccessToken", token);
			jsonObject.put("MethodLogin", specifier);
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * A missing "data" array gives an empty list, and a bad entry ends the loop while keeping the
	 * sessions parsed before it.
	 */
	public static List parseSessionList(JSONObject jsonObject) {
		List<KULSession> sessionList = new ArrayList<KULSession>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for( int i = 0; i < jsonArray.length(); i++ ) {
				jsonObject = jsonArray.getJSONObject(i);
				KULSession session = new KULSession();
				session.userName = jsonObject.getString("UserName");
				session.userId = jsonObject.getString("UserID");
				session.accessToken = jsonObject.getString("AccessToken");
				sessionList.add(session);
			}
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return sessionList;
	}

	/**
	 * Parse the SMS price list reply: data{port, messages[{syntax, number, amount, currency, virtual_amount}]}
	 * into SMSPaymentResult's port and messages.
	 */
	public static void parseSmsList(JSONObject jsonObject) throws JSONException {
		JSONObject data = jsonObject.getJSONObject("data");
		SMSPaymentResult.smsPort = data.getString("port");
		List<SmsProduct> products = new ArrayList<SmsProduct>();
		JSONArray jsonArray = data.getJSONArray("messages");
		for( int i = 0; i < jsonArray.length(); i++ ) {
			jsonObject = jsonArray.getJSONObject(i);
			// SmsProduct takes syntax, currency, number, amount, virtual_amount, which is not the
			// order the reply lists them in, so the arguments must match the constructor and not
			// the JSON.
			products.add(new SmsProduct(jsonObject.getString("syntax"), jsonObject.getString("currency"),
					jsonObject.getString("number"), jsonObject.getDouble("amount"), jsonObject.getDouble("virtual_amount")));
		}
		SMSPaymentResult.messages = products;
	}

	public static TransactionResult parseTransactionResult(JSONObject jsonObject) {
		TransactionResult result = null;
		try {
			result = new TransactionResult();
			// "r" is read as an int and stored as text in both resultCode and amount, e.g. r 50000
			// gives "50000" for each; optString gives "" when message is absent.
			result.resultCode = String.valueOf(jsonObject.getInt("r"));
			result.amount = result.resultCode;
			result.message = jsonObject.optString("message");
		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return result;
	}

}
