package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortero.sdk.android.model.PhoneCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Server configuration of the SDK: the links of each service, the login methods and the payment
 * methods. Setters take the server's names (UrlLogin...), getters the callers' names
 * (getLoginLink...); each pair shares one field.
 */
public class KulSDKConfig {

	private int status;
	private String message;
	private String urlLogin;
	private String urlLogoutToken;
	private String urlRegister;
	private String urlGetUserToken;
	private String urlTelcoPayment;
	private String urlGetWalletToken;
	private String urlLostPassword;
	private String urlSocialAccessToken;
	private String facebookAppId;
	private ArrayList<String> loginMethods;
	private ArrayList<PhoneCard> telcoList;
	private ArrayList<PaymentMethod> paymentMethods;
	private GameCurrency gameCurrency;
	// True when this config was rebuilt from the cached file instead of the server.
	private boolean cached;

	public KulSDKConfig() {
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getErrorCode() {
		return status;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getErrorMessage() {
		return message;
	}

	public final void setUrlLogin(String url) {
		this.urlLogin = url;
	}

	public final String getLoginLink() {
		return urlLogin;
	}

	public final String getLoginUrl() {
		return urlLogin;
	}

	public final String getTokenLoginUrl() {
		return urlLogin;
	}

	public final void setUrlLogoutToken(String url) {
		this.urlLogoutToken = url;
	}

	public final String getLogoutLink() {
		return urlLogoutToken;
	}

	public final void setUrlRegister(String url) {
		this.urlRegister = url;
	}

	public final String getRegisterLink() {
		return urlRegister;
	}

	public final void setUrlGetUserToken(String url) {
		this.urlGetUserToken = url;
	}

	public final void setUserInfoLink(String url) {
		this.urlGetUserToken = url;
	}

	public final String getUserInfoLink() {
		return urlGetUserToken;
	}

	public final void setUrlTelcoPayment(String url) {
		this.urlTelcoPayment = url;
	}

	public final String getCardPaymentLink() {
		return urlTelcoPayment;
	}

	public final void setUrlGetWalletToken(String url) {
		this.urlGetWalletToken = url;
	}

	public final String getAccountInfoLink() {
		return urlGetWalletToken;
	}

	public final String getAccountInfoUrl() {
		return urlGetWalletToken;
	}

	public final void setUrlLostPassword(String url) {
		this.urlLostPassword = url;
	}

	public final String getForgetPassLink() {
		return urlLostPassword;
	}

	public final void setUrlSocialAccessToken(String url) {
		this.urlSocialAccessToken = url;
	}

	public final String getFacebookLoginLink() {
		return urlSocialAccessToken;
	}

	public final void setFacebookAppId(String facebookAppId) {
		this.facebookAppId = facebookAppId;
	}

	public final String getFacebookAppId() {
		return facebookAppId;
	}

	public final void setLoginTypes(ArrayList<String> loginTypes) {
		this.loginMethods = loginTypes;
	}

	public final void setLoginMethods(ArrayList<String> loginMethods) {
		this.loginMethods = loginMethods;
	}

	public final ArrayList<String> getLoginMethods() {
		return loginMethods;
	}

	public final void setTelcoList(ArrayList<PhoneCard> telcoList) {
		this.telcoList = telcoList;
	}

	public final ArrayList<PhoneCard> getTelcoList() {
		return telcoList;
	}

	public final void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

	public final List<PaymentMethod> getPaymentMethods() {
		return paymentMethods;
	}

	public final GameCurrency getGameCurrency() {
		return gameCurrency;
	}

	public final void markCached() {
		this.cached = true;
	}

	/**
	 * The in-game currency shown next to amounts: type "STRING" shows value as text, any other
	 * type treats value as an image URL.
	 */
	public static class GameCurrency implements Parcelable {
		public String type;
		public String value;

		public GameCurrency() {
		}

		public GameCurrency(Parcel parcel) {
			type = parcel.readString();
			value = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(type);
			dest.writeString(value);
		}

		public static final Parcelable.Creator CREATOR = new GameCurrencyCreator();
	}

	/**
	 * One amount of a payment option: the value paid, the bonus given and the displayed price.
	 */
	public static class PaymentAmount implements Parcelable {
		public double value;
		public double bonus;
		public String price;

		public PaymentAmount() {
		}

		public PaymentAmount(Parcel parcel) {
			value = parcel.readDouble();
			bonus = parcel.readDouble();
			price = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeDouble(value);
			dest.writeDouble(bonus);
			dest.writeString(price);
		}

		public static final Parcelable.Creator CREATOR = new PaymentAmountCreator();
	}

	/**
	 * A payment option (card type or bank) with its amounts, for one country.
	 */
	public static class PaymentOption implements Parcelable {
		public List amounts;
		public String code;
		public String countryCode;
		public String name;
		public String id;

		public PaymentOption() {
		}

		public PaymentOption(Parcel parcel) {
			amounts = parcel.readArrayList(PaymentAmount.class.getClassLoader());
			code = parcel.readString();
			countryCode = parcel.readString();
			name = parcel.readString();
			id = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeList(amounts);
			dest.writeString(code);
			dest.writeString(countryCode);
			dest.writeString(name);
			dest.writeString(id);
		}

		public static final Parcelable.Creator CREATOR = new PaymentOptionCreator();
	}

	/**
	 * A payment method (PAYMENT_CARD, PAYMENT_SMS, ...) with its items, and its products for
	 * Google Play.
	 */
	public static class PaymentMethod implements Parcelable {
		public String type;
		public ArrayList items;
		public ArrayList products;

		public PaymentMethod() {
		}

		public PaymentMethod(Parcel parcel) {
			type = parcel.readString();
			items = parcel.readArrayList(PaymentMethod.class.getClassLoader());
			products = parcel.readArrayList(GPItem.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(type);
			dest.writeList(items);
			dest.writeList(products);
		}

		public static final Parcelable.Creator CREATOR = new PaymentMethodCreator();
	}

	/**
	 * A Google Play product of the PAYMENT_GOOGLE_PLAY method.
	 */
	public static class GPItem implements Parcelable {

		public GPItem() {
		}

		public GPItem(Parcel parcel) {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

		public static final Parcelable.Creator CREATOR = new GPItemCreator();
	}
}
