/*
 * Runs the promotion screen's flow. onCreateView binds every view, hides the content and share
 * rows, routes all taps to onClick and then calls updateCoinCount, which starts LoadDataTask only
 * while logged in. The static helpers showPromotion, onCodeRedeemed, showLoadFailedDialog and
 * showRedeemErrorDialog update the fragment's package-private view fields from results and errors.
 * showPromotion also fills promoCode and shareLink, which every share text in onClick is built
 * from. Small callback classes hold a reference to this fragment and call back into it, and a
 * Facebook UiLifecycleHelper receives the fragment's lifecycle events.
 */
package com.ixnenia.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.Facebook;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.library.SoftKeyboard;
import com.ixnenia.android.model.MenuItem;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.DialogCallback;
import com.ixnenia.android.utils.Utilities;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's promotion code with its share rows and lets the user redeem another code. Every
 * action except send is gated on com.ixnenia.android.model.Session.loggedIn, and the share rows stay invisible until
 * promotion data arrives.
 */
@SuppressLint("ValidFragment")
public class PromotionShareFragment extends Fragment implements View.OnClickListener {
	/** Declare variables **/
	View rootView;
	/**
	 * Log tag, the fully qualified class name, used by onCreateView's debug and failure logging.
	 */
	static final String TAG = PromotionShareFragment.class.getName();
	TextView yourCodeTitle;
	TextView yourCodeDesc;
	TextView inputCodeTitle;
	EditText codeInput;
	/**
	 * Serves as both a retry button and a login prompt: the dialog helpers label it Retry, and
	 * onResume labels it TextLogin. LoginRequiredCallback.onCancel and
	 * LoginResultCallback.onSessionCleared also make it visible.
	 */
	TextView retryButton;
	/**
	 * sendButton, inputHint and inputLayout are shown or hidden together: visible while the loaded
	 * promotion has an empty RCode, and hidden otherwise or after onCodeRedeemed.
	 */
	TextView sendButton;
	TextView inputHint;

	/** Content layout **/
	RelativeLayout contentLayout;
	RelativeLayout inputLayout;
	/**
	 * The six share rows are set INVISIBLE rather than GONE, so they keep their space in the
	 * layout and take no taps. showPromotion makes them VISIBLE, and showLoadFailedDialog hides
	 * them again.
	 */
	RelativeLayout emailItem;
	RelativeLayout smsItem;
	RelativeLayout zaloItem;
	RelativeLayout viberItem;
	RelativeLayout googleItem;
	RelativeLayout facebookItem;

	/** Gift image **/
	ScaleImageView giftIcon;

	/** Loading sign **/
	ProgressBar loadingBar;

	/** Tab item supplied by the caller */
	private MenuItem tabItem;

	/** Facebook helper declare **/
	private UiLifecycleHelper uiLifecycleHelper;
	/**
	 * Added to the active Facebook session in onStart and removed in onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback(
			this);
	private static final List<String> PERMISSIONS = Arrays.asList("email",
			"publish_stream", "publish_actions");

	/**
	 * promoCode and shareLink start empty and are set here only by showPromotion. Until then the
	 * share rows are invisible, so no share can send the empty values.
	 */
	String promoCode = "";
	String shareLink = "";

	Bundle savedState;
	public static Facebook facebook = null;

	/**
	 * Fills one share row, whose layout must contain ivIconShare, tvTitle and tvDesc. Both texts
	 * take the same color resource, read through the deprecated Resources.getColor, which is why
	 * the warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	private void setupShareItem(RelativeLayout view, int icon, String title,
			String desc, int textColor) {
		ScaleImageView image = (ScaleImageView) view
				.findViewById(R.id.ivIconShare);
		TextView headerText = (TextView) view.findViewById(R.id.tvTitle);
		TextView descText = (TextView) view.findViewById(R.id.tvDesc);

		image.setImageResource(icon);
		headerText.setText(title);
		headerText.setTextColor(getResources().getColor(textColor));
		descText.setText(desc);
		descText.setTextColor(getResources().getColor(textColor));
	}

	/** Show the retry prompt and hide the share items after loading failed **/
	static void showLoadFailedDialog(PromotionShareFragment fragment, String message) {
		// Hides all six share rows so none can be used without a loaded code. Confirming the
		// dialog is handled by RetryCallback.
		fragment.retryButton.setText(fragment.getResources().getString(R.string.Retry));
		// The retry button is left visible with the Retry label, so tapping it later calls
		// updateCoinCount again even if the dialog is answered No.
		fragment.retryButton.setVisibility(View.VISIBLE);
		fragment.emailItem.setVisibility(View.INVISIBLE);
		fragment.facebookItem.setVisibility(View.INVISIBLE);
		fragment.googleItem.setVisibility(View.INVISIBLE);
		fragment.smsItem.setVisibility(View.INVISIBLE);
		fragment.viberItem.setVisibility(View.INVISIBLE);
		fragment.zaloItem.setVisibility(View.INVISIBLE);
		RetryCallback callback = new RetryCallback(fragment);
		Utilities.showConfirmDialog(fragment.getActivity(), message,
				fragment.getResources().getString(R.string.yes),
				fragment.getString(R.string.no), callback);
	}

	/** Show an error dialog for the code request, optionally offering a retry **/
	static void showRedeemErrorDialog(PromotionShareFragment fragment, String message, boolean canRetry) {
		// With canRetry, the retry button is shown and the dialog gets yes and no labels. Without
		// it, the confirm label passed is null and the cancel label is ButtonClose; for example,
		// canRetry=false passes (null, ButtonClose).
		if (canRetry) {
			fragment.retryButton.setText(fragment.getResources().getString(R.string.Retry));
			fragment.retryButton.setVisibility(View.VISIBLE);
		}
		fragment.loadingBar.setVisibility(View.GONE);
		// Confirming starts a fresh CodeRedeemTask through RetryDialogCallback, whose cancel does
		// nothing.
		RetryDialogCallback callback = new RetryDialogCallback(fragment);
		Utilities.showConfirmDialog(fragment.getActivity(), message,
				canRetry ? fragment.getString(R.string.yes) : null,
				canRetry ? fragment.getString(R.string.no)
						: fragment.getResources().getString(R.string.ButtonClose),
				callback);
	}

	/** Fill the promotion code views from the loaded data **/
	@SuppressWarnings("deprecation")
	static void showPromotion(PromotionShareFragment fragment, JSONObject data) throws JSONException {
		// Expects data shaped as {Promo: {Code, ShareLink, Xu, RCode}}. A missing key makes
		// getJSONObject or getString throw JSONException. contentLayout is then already visible,
		// while later fields such as promoCode keep their old values.
		fragment.contentLayout.setVisibility(View.VISIBLE);
		JSONObject promo = data.getJSONObject("Promo");
		String code = promo.getString("Code");
		fragment.shareLink = promo.getString("ShareLink");
		fragment.promoCode = code;
		String coins = promo.getString("Xu");
		String title = fragment.getResources().getString(R.string.TextYourPromotionCode);
		// For example, a title T and code ABC12345 produce T, then a non-breaking space, then
		// ABC12345 in bold orange, rendered through Html.fromHtml.
		String titleHtml = title + "<b>&nbsp;<font color=\"#fe5b00\">" + code + "</font></b>";
		fragment.yourCodeTitle.setText(Html.fromHtml(titleHtml));
		// The resource text holds {d} for the coin amount and {s} for the input prompt. Both are
		// wrapped in the same bold orange markup, and Xu goes through Utilities.formatIntegerString
		// first.
		String descHtml = fragment.getResources().getString(R.string.TextDescYourPromotionCode)
				.replace("{d}", "<b>&nbsp;<font color=\"#fe5b00\">" + Utilities.formatIntegerString(coins) + "</font></b>")
				.replace("{s}",
						"<b>&nbsp;<font color=\"#fe5b00\">"
								+ fragment.getResources().getString(R.string.TextInputPromotionCode)
								+ "</font></b>");
		fragment.yourCodeDesc.setText(Html.fromHtml(descHtml));
		// The input area is only offered while no code has been redeemed yet
		if (Utilities.isEmptyOrNull(promo.getString("RCode"))) {
			fragment.inputLayout.setVisibility(View.VISIBLE);
			fragment.sendButton.setVisibility(View.VISIBLE);
			fragment.inputHint.setVisibility(View.VISIBLE);
		} else {
			fragment.inputLayout.setVisibility(View.GONE);
			fragment.sendButton.setVisibility(View.GONE);
			fragment.inputHint.setVisibility(View.GONE);
		}
		// The share rows become visible only after every JSON read above has succeeded.
		fragment.emailItem.setVisibility(View.VISIBLE);
		fragment.facebookItem.setVisibility(View.VISIBLE);
		fragment.googleItem.setVisibility(View.VISIBLE);
		fragment.smsItem.setVisibility(View.VISIBLE);
		fragment.viberItem.setVisibility(View.VISIBLE);
		fragment.zaloItem.setVisibility(View.VISIBLE);
	}

	/** Copy link to share to user's clipboard **/
	@SuppressWarnings("deprecation")
	private void copyToClipboard(String content) {
		// The copied text is content, then TextHintLinkDownApp, then shareLink. This matches the
		// body that the email, SMS and messaging-app shares send, while the Google+ and Facebook
		// shares send less than this.
		String shareContent = content
				+ getResources().getString(R.string.TextHintLinkDownApp)
				+ shareLink;
		int sdk = android.os.Build.VERSION.SDK_INT;
		// Below API 11 only android.text.ClipboardManager exists, so the service is cast to that
		// type. From API 11 on, a plain-text ClipData is set as the primary clip.
		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(shareContent);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("text label", shareContent);
			clipboard.setPrimaryClip(clip);
		}
	}

	/** Share through Facebook **/
	public static void shareViaFacebook(String message, String subject,
			Context context) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// setPackage limits the chooser to the Facebook app's package. The text sent is whatever
		// the caller passes, and onClick passes the bare shareLink.
		shareIntent.setPackage("com.facebook.katana");
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		context.startActivity(Intent.createChooser(shareIntent, "Share via"));
	}

	/** Share to a given package **/
	private void shareToPackage(String message, String subject,
			Context context, String packageName, String appName) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Lists every activity that accepts a plain-text ACTION_SEND. It then takes the first one
		// whose package name or activity class name, lowercased with the default locale, contains
		// packageName.
		List<ResolveInfo> resInfos = context.getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		// If no activity accepts plain text at all, nothing is shown: neither a chooser nor the
		// install prompt.
		if (!resInfos.isEmpty()) {
			boolean pkgFound = false;
			for (ResolveInfo info : resInfos) {
				if (info.activityInfo.packageName.toLowerCase(Locale
						.getDefault()).contains(packageName)
						|| info.activityInfo.name.toLowerCase(
								Locale.getDefault()).contains(packageName)) {

					shareIntent.putExtra(Intent.EXTRA_TEXT, message);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					// The intent is pinned to the matched package, so the chooser offers only that
					// app's targets, and the loop stops at the first match.
					shareIntent.setPackage(info.activityInfo.packageName);
					pkgFound = true;
					// Send
					context.startActivity(Intent.createChooser(shareIntent,
							"Select"));
					break;
				}
			}
			// Without a match, the user is asked to install the app: appName replaces {s} in
			// TextInstallAppYet, and MarketLinkCallback receives packageName and context to handle
			// the answer.
			if (!pkgFound) {

				// App not installed on device
				DialogCallback callback = new MarketLinkCallback(this, packageName, context);
				String prompt = context.getResources().getString(R.string.TextInstallAppYet).replace("{s}", appName);
				// context must be an Activity because it is cast for the dialog; onClick always
				// passes getActivity().
				Utilities.showConfirmDialog((Activity)context, prompt, context.getResources().getString(R.string.yes), context.getResources().getString(R.string.no), callback);

			}
		}
	}

	/** Show dialog when user doesn't login and want to share **/
	private void showLoginRequiredDialog() {

		// Confirming opens the login screen and calls updateCoinCount once a session is ready;
		// cancelling shows the retry button.
		DialogCallback callback = new LoginRequiredCallback(this);
		String prompt = getResources().getString(R.string.TextMustLogin);
		Utilities.showConfirmDialog(getActivity(), prompt, getResources().getString(R.string.yes), getResources().getString(R.string.no), callback);

	}

	/** Hide the code input and show the result message of the code request **/
	static void onCodeRedeemed(PromotionShareFragment fragment, JSONObject result) throws JSONException {
		// Hiding the input views matches showPromotion's non-empty RCode branch, so a second code
		// cannot be entered. The result's message string is shown in a close-only dialog, and a
		// missing message key throws only after the views are hidden.
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.inputLayout.setVisibility(View.GONE);
		fragment.sendButton.setVisibility(View.GONE);
		fragment.inputHint.setVisibility(View.GONE);
		Utilities.showErrorDialog(fragment.getActivity(), result.getString("message"),
				fragment.getResources().getString(R.string.ButtonClose));
	}

	/** Update total coin in action bar and reload the promotion data **/
	final void updateCoinCount() {
		// Does nothing while logged out. While logged in, it sets the coin text, for example
		// formatIntegerString(coin) + TextCoin, and starts LoadDataTask.
		if (com.ixnenia.android.model.Session.loggedIn) {
			// The host activity must be an ActionBarActivity whose support action bar has a custom
			// view containing tvTotalCoin; otherwise the cast or the setText call fails.
			View customView = ((ActionBarActivity) getActivity()).getSupportActionBar().getCustomView();
			TextView txtCoin = (TextView) customView
					.findViewById(R.id.tvTotalCoin);
			if (com.ixnenia.android.model.Session.loggedIn) {
				txtCoin.setText(Utilities.formatIntegerString(com.ixnenia.android.model.Session.coin)
						+ getResources().getString(R.string.TextCoin));
			} else {
				txtCoin.setText("");
			}
			
			if (!com.ixnenia.android.model.Session.loggedIn){
				showLoginRequiredDialog();
			} else {
				// Each call starts a new LoadDataTask, and the callers shown here are view
				// creation, the retry button and a successful login.
				new LoadDataTask(this).execute("");
			}
		}
	}

	public final void setTabItem(MenuItem tabItem) {
		this.tabItem = tabItem;
	}

	/***
	 * On activity result filter
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// Every result goes to the UI helper first. Only request code 1000 is also handed to the
		// active Facebook session, with debug prints to standard output.
		super.onActivityResult(requestCode, resultCode, data);
		if (uiLifecycleHelper != null) {
			uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 1000 && Session.getActiveSession() != null) {
			System.out.println("gskjgskgkjs::"
					+ Session.getActiveSession().toString());
			boolean result = Session.getActiveSession().onActivityResult(
					getActivity(), requestCode, resultCode, data);
			System.out.println("resutllll::" + result);
		}
	}

	/** On item click event handle **/
	@Override
	public void onClick(View v) {
		
		// Only the logged-out share branches pass this callback to showLoginRequiredWithCallback;
		// retry and gift use showLoginRequiredDialog instead.
		HideAndRefreshCallback loginCallback = new HideAndRefreshCallback(this);
		
		// The subject is TextShareSubject, a space and promoCode, and the description replaces {s}
		// in TextShareDescription with promoCode. For example, code ABC12345 gives the subject
		// TextShareSubject followed by " ABC12345".
		String shareStringSubject = getResources().getString(R.string.TextShareSubject) + " " + promoCode;
		String desString = getResources().getString(R.string.TextShareDescription).replace("{s}", promoCode);
		Intent intent;
		switch (v.getId()) {
		case R.id.tvRetry:
			if (com.ixnenia.android.model.Session.loggedIn){
				updateCoinCount();
			}else{
				showLoginRequiredDialog();
			}
			break;
			
		case R.id.ivGift:
			if (com.ixnenia.android.model.Session.loggedIn){
				AppGlobals.navigator.showFreeCoinFragment(getActivity()
						.getSupportFragmentManager());
			}else{
				showLoginRequiredDialog();
			}
			
			break;

		// Send is the only action not gated on login. The trimmed input must be non-empty and
		// exactly 8 characters, and each failure shows its own dialog and returns before
		// CodeRedeemTask starts. For example, " AB12CD34 " trims to 8 characters and passes, while
		// "AB12" fails the length check.
		case R.id.btnSend:
			if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				Utilities.showErrorDialog(
						getActivity(),
						getResources().getString(R.string.TextEmptyPromotionCode),
						getResources().getString(R.string.ButtonClose));
				return;
			}
			if (codeInput.getText().toString().trim().length() != 8) {
				Utilities.showErrorDialog(
						getActivity(),
						getResources().getString(R.string.TextLengthPromotionCode),
						getResources().getString(R.string.ButtonClose));
				return;
			}
			new CodeRedeemTask(PromotionShareFragment.this).execute("");
			break;
		case R.id.item_share_email:
			if (com.ixnenia.android.model.Session.loggedIn) {
				// Every logged-in share first copies description, download hint and link to the
				// clipboard before launching its target.
				copyToClipboard(desString);
				String shareBody = desString
						+ getResources().getString(R.string.TextHintLinkDownApp)
						+ shareLink;
				Context activity = getActivity();
				// The email intent carries shareLink as its data URI and the message/rfc822 type.
				// Its EXTRA_EMAIL array is empty, so no recipient is pre-filled, and the chooser
				// has a null title.
				intent = new Intent(Intent.ACTION_SEND, Uri.parse(shareLink));
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_SUBJECT, shareStringSubject);
				intent.putExtra(Intent.EXTRA_TEXT, shareBody);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
				activity.startActivity(Intent.createChooser(intent, null));
			}else{
				Utilities.showLoginRequiredWithCallback(getActivity(), loginCallback);
			}
			break;

		case R.id.item_share_sms:
			if (com.ixnenia.android.model.Session.loggedIn) {
				copyToClipboard(desString);
				String shareBody = desString
						+ getResources().getString(R.string.TextHintLinkDownApp)
						+ shareLink;
				Context activity = getActivity();
				// The SMS launch is wrapped so that, when no activity handles the
				// vnd.android-dir/mms-sms type, the exception becomes a TextDeviceNotSupport
				// dialog.
				try {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.putExtra("sms_body", shareBody);
					intent.setType("vnd.android-dir/mms-sms");
					activity.startActivity(intent);
				} catch (Exception e) {
					Utilities.showErrorDialog(getActivity(),
							getResources().getString(R.string.TextDeviceNotSupport),
							getResources().getString(R.string.ButtonClose));
				}
			}else{
				Utilities.showLoginRequiredWithCallback(getActivity(), loginCallback);
			}
			break;

		case R.id.item_share_zalo:
			if (com.ixnenia.android.model.Session.loggedIn) {
				copyToClipboard(desString);
				// Each messaging-app row passes the full body, the subject, a package-name
				// fragment that shareToPackage matches against installed activities, and the
				// display name used in the install prompt.
				shareToPackage(
						desString
								+ getResources().getString(R.string.TextHintLinkDownApp)
								+ shareLink,
						shareStringSubject, 
						getActivity(),
						"com.zing.zalo",
						getResources().getString(R.string.TextShareZalo));
			} else{
				Utilities.showLoginRequiredWithCallback(getActivity(), loginCallback);
			}
			break;

		case R.id.item_share_viber:
			if (com.ixnenia.android.model.Session.loggedIn) {
				copyToClipboard(desString);
				shareToPackage(
						desString
								+ getResources().getString(R.string.TextHintLinkDownApp)
								+ shareLink,
						shareStringSubject,
						getActivity(),
						"com.viber.voip",
						getResources().getString(R.string.TextShareViber));
			}else{
				Utilities.showLoginRequiredWithCallback(getActivity(), loginCallback);
			}
			break;

		case R.id.item_share_google:
			if (com.ixnenia.android.model.Session.loggedIn) {
				copyToClipboard(desString);
				// Started for a result with request code 0, which onActivityResult hands only to
				// the UI helper. The share carries desString as its text and shareLink as its
				// content URL.
				intent = new com.google.android.gms.plus.PlusShare.Builder(getActivity()).setType("text/plain")
						.setText(desString).setContentUrl(Uri.parse(shareLink))
						.getIntent();
				startActivityForResult(intent, 0);
			}else{
				Utilities.showLoginRequiredWithCallback(getActivity(), loginCallback);
			}
			break;

		case R.id.item_share_facebook:
			if (com.ixnenia.android.model.Session.loggedIn) {
				copyToClipboard(desString);
				// Facebook receives only shareLink as its text, plus the subject; the description
				// reaches the user only through the clipboard copy.
				shareViaFacebook(shareLink, shareStringSubject, getActivity());
			}else{
				Utilities.showLoginRequiredWithCallback(getActivity(), loginCallback);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		savedState = savedInstanceState;
		// An empty or null userId forces loggedIn to false before anything here reads it, so a
		// missing user id never counts as logged in.
		if (Utilities.isEmptyOrNull(com.ixnenia.android.model.Session.userId)) {
			com.ixnenia.android.model.Session.loggedIn = false;
		}
		uiLifecycleHelper = new UiLifecycleHelper(getActivity(), statusCallback);
		if (uiLifecycleHelper != null) {
			uiLifecycleHelper.onCreate(savedInstanceState);
		}

		// Any exception while binding views is logged at info level and the method returns null.
		// Fields bound before the failure stay set.
		try {
			Log.d(TAG, "");
			// Inflated with a null parent, so the root's layout_ attributes are not applied
			// against the container.
			View view = inflater.inflate(R.layout.fragment_share_promotion,
					null);

			rootView = view;

			loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading_data);
			yourCodeTitle = (TextView) view.findViewById(R.id.tvTitleYourCode);
			yourCodeDesc = (TextView) view
					.findViewById(R.id.tvDescYourPromotionCode);
			inputCodeTitle = (TextView) view.findViewById(R.id.tvTitleInputCode);
			inputHint = (TextView) view.findViewById(R.id.tvHintInput);
			codeInput = (EditText) view.findViewById(R.id.edvInputCode);
			retryButton = (TextView) view
					.findViewById(R.id.tvRetry);
			sendButton = (TextView) view.findViewById(R.id.btnSend);
			giftIcon = (ScaleImageView) view.findViewById(R.id.ivGift);
			// Both the retry button and contentLayout start GONE; the dialog helpers, onResume,
			// the login callbacks and showPromotion make them visible.
			retryButton.setVisibility(View.GONE);
			retryButton.setOnClickListener(this);
			contentLayout = (RelativeLayout) view
					.findViewById(R.id.rlContentPromotionCode);
			contentLayout.setVisibility(View.GONE);
			inputLayout = (RelativeLayout) view.findViewById(R.id.rlInputCode);
			
			
			
			// Send, gift, retry and all six share rows route to onClick, which switches on the
			// view id.
			sendButton.setOnClickListener(this);
			giftIcon.setOnClickListener(this);

			emailItem = (RelativeLayout) view.findViewById(R.id.item_share_email);
			facebookItem = (RelativeLayout) view
					.findViewById(R.id.item_share_facebook);
			googleItem = (RelativeLayout) view
					.findViewById(R.id.item_share_google);
			smsItem = (RelativeLayout) view.findViewById(R.id.item_share_sms);
			viberItem = (RelativeLayout) view.findViewById(R.id.item_share_viber);
			zaloItem = (RelativeLayout) view.findViewById(R.id.item_share_zalo);

			emailItem.setOnClickListener(this);
			facebookItem.setOnClickListener(this);
			googleItem.setOnClickListener(this);
			smsItem.setOnClickListener(this);
			viberItem.setOnClickListener(this);
			zaloItem.setOnClickListener(this);

			// Update menu text
			String prefixDesc = getResources().getString(R.string.TextShareDesc) + " ";
			setupShareItem(emailItem, R.drawable.icon_share_email, getResources()
					.getString(R.string.TextShareEmail), prefixDesc + getResources()
					.getString(R.string.TextShareEmail),
					R.color.color_text_email);
			setupShareItem(facebookItem, R.drawable.icon_share_facebook,
					getResources().getString(R.string.TextShareFacebook1),
					prefixDesc
							+ getResources().getString(R.string.TextShareFacebook1),
					R.color.color_text_facebook);
			setupShareItem(googleItem, R.drawable.icon_share_google_plus,
					getResources().getString(R.string.TextShareGoogle),
					prefixDesc
							+ getResources().getString(R.string.TextShareGoogle),
					R.color.color_text_google);
			setupShareItem(smsItem, R.drawable.icon_share_sms, getResources()
					.getString(R.string.TextShareSms), prefixDesc + getResources()
					.getString(R.string.TextShareSms), R.color.color_text_sms);
			setupShareItem(viberItem, R.drawable.icon_share_viber, getResources()
					.getString(R.string.TextShareViber),
					prefixDesc
							+ getResources().getString(R.string.TextShareViber),
					R.color.color_text_viber);
			setupShareItem(zaloItem, R.drawable.icon_share_zalo, getResources()
					.getString(R.string.TextShareZalo), prefixDesc + getResources()
					.getString(R.string.TextShareZalo), R.color.color_text_zalo);

			// Hide the share items until the promotion data is loaded

			emailItem.setVisibility(View.INVISIBLE);
			facebookItem.setVisibility(View.INVISIBLE);
			googleItem.setVisibility(View.INVISIBLE);
			smsItem.setVisibility(View.INVISIBLE);
			viberItem.setVisibility(View.INVISIBLE);
			zaloItem.setVisibility(View.INVISIBLE);

			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// rootView is cast to RelativeLayout, so the layout's root must be one. SoftKeyboard
			// reports keyboard changes on it to KeyboardVisibilityListener, which shows the gift
			// icon again after the keyboard hides.
			SoftKeyboard softKeyboard = new SoftKeyboard(
					((RelativeLayout) rootView), inputManager);
			softKeyboard
					.setSoftKeyboardListener(new KeyboardVisibilityListener(this));


			// Called after every view is bound and every listener is set. While logged out it does
			// nothing, so the content and share rows stay hidden.
			updateCoinCount();

			return view;
		} catch (Exception e) {
			Log.i(TAG, Log.getStackTraceString(e));
		}
		return null;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each lifecycle callback is forwarded to the UI helper when it exists; it is null only
		// before onCreateView has run.
		if (uiLifecycleHelper != null)
			uiLifecycleHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (uiLifecycleHelper != null)
			uiLifecycleHelper.onPause();
	}

	@Override
	public void onResume() {
		// retryButton is bound before contentLayout, so a non-null contentLayout means retryButton
		// is set. While logged out the button is relabeled as a login prompt, and tapping it still
		// goes through onClick's tvRetry branch, which shows the login dialog.
		if (!com.ixnenia.android.model.Session.loggedIn && contentLayout != null) {
			retryButton.setVisibility(View.VISIBLE);
			retryButton
					.setText(getResources().getString(R.string.TextLogin));
		}
		super.onResume();
		if (uiLifecycleHelper != null)
			uiLifecycleHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both the UI helper and the active Facebook session save their state into the same
		// outState bundle.
		if (outState != null) {
			uiLifecycleHelper.onSaveInstanceState(outState);
		}
		Session session = Session.getActiveSession();
		if (session != null) {
			Session.saveSession(session, outState);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (Session.getActiveSession() != null) {
			System.out.println("caalback::"
					+ Session.getActiveSession().toString());
			Session.getActiveSession().addCallback(statusCallback);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(statusCallback);
		}
	}
	
	
	
}
