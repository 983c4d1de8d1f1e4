/*
 * Drives the SDK login screen: it reads settings and fragment arguments, builds views and
 * validators, and sends account or Facebook logins through PaymentApi, creating new success and
 * error listeners for each request. initialize must run before onCreateView, which reads config,
 * lang, translator, loginMethods and facebookAppId set there; loadData needs the edit fields that
 * onCreateView finds. Facebook sessions are handled only when loginMode is 1: the active Session
 * is prepared in onCreateView, sessionCallback is attached between onStart and onStop, and
 * fetchFacebookUser passes the reply to FacebookMeCallback. Helper listener classes read and write
 * its package-private fields directly, so those fields are shared state.
 */
package com.dortero.sdk.android.payment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.Response;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.MiscResourceIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ValueIds;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.CountryItem;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.util.ToastUtils;
import com.dortero.sdk.android.validation.TextViewValidator;
import com.dortero.sdk.android.validation.ValidatorGroup;
import com.dortero.sdk.android.validation.CaptchaValidator;
import com.dortero.sdk.android.validation.PasswordValidator;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.LanguageAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment login screen.
 *
 */
public class LoginFragment extends BasePaymentFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private final String className = getClass().getSimpleName();

	KulEditText usernameEdit;
	EditText passwordEdit;
	private KulButton loginButton;
	private ImageButton googleButton;
	private ImageButton facebookButton;
	private ImageButton twitterButton;
	private KulButton quickLoginButton;
	private KulButton forgotButton;
	KulTextView errorMessage;
	private KulTextView versionText;
	private ValidatorGroup validator;
	/**
	 * Read from config.getFbType(); Facebook sessions are opened and tracked only when this is 1,
	 * and any other value routes Facebook taps to showComingSoon.
	 */
	int loginMode;
	// for facebook
	Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	String[] facebookPermissions;
	String facebookAppId;
	/**
	 * Stays null unless the arguments carry a Facebook app id; when set, the login request omits
	 * the app id and secret, and loginWithFacebook builds a fresh session for facebookAppId when
	 * the active one is already opened or closed.
	 */
	String fbAppIdArg = null;
	private SimpleCallback listener;
	private String appKey;
	private String appSecret;
	private String sbKey;
	private int cpId;
	int failedAttempts=0;
	private TabPageIndicator pageIndicator;
	private LanguageAdapter langAdapter;

	KulTextView errorText;
	LinearLayout captchaLayout;
	EditText captchaEdit;
	/**
	 * captchaRule checks captchaEdit against captcha, the expected text; captcha is null after
	 * loadData until the captcha layout is first tapped.
	 */
	CaptchaValidator captchaRule;
	TextViewValidator captchaField;
	String captcha;

	UserPrefs config;
	PaymentApi loginService;
	/**
	 * Login method names such as LOGIN_FACEBOOK, LOGIN_GOOGLE, LOGIN_SOCIAL; button visibility and
	 * click handling test membership here, so it must be set before onCreateView.
	 */
	ArrayList loginMethods;
	String facebookLoginLink;
	private String loginLink;
	private String forgotPasswordLink;
	String trackingId;
	private String twitterKey;
	private String twitterSecret;
	private AccountManager accountManager;
	String lang;
	StringResolver translator;
	ProgressDialog progressDialog;
	
	

	 /**
	  * A new listener is built for each request, each bound to this fragment.
	  */
	 final Response.Listener createSuccessListener() {
		return new LoginSuccessListener(LoginFragment.this);
	}

	final Response.ErrorListener createErrorListener() {
		return new LoginErrorListener(LoginFragment.this);
	}

	

	
	@Override
	protected final void initialize() {
				// All settings are read before PaymentApi.init, because the API client is built
				// from the app key, secret, sandbox key and cp id read here. getArguments() must be
				// non-null, and its keys must match the ones the caller put in the bundle.
				config = UserPrefs.getInstance().init(context);
				loginMode = config.getFbType();
				appKey = config.getAppKey();
				cpId = config.getCp();
				appSecret = config.getAppSecretKey();
				sbKey = config.getSbKey();
				loginService = PaymentApi.getInstance().init(context,
						appKey, appSecret, sbKey, cpId);
				lang = config.getLanguage();
				translator = new StringResolver(context, lang);
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(KulUtils.getLocalizedString(context, lang,
						StringIds.com_dortero_loging_in, translator));

				// The login_methods key is required: Bundle returns null for a missing key, and
				// later contains calls on loginMethods would then throw.
				loginMethods = getArguments().getStringArrayList(
						"com.dortero.sdk.android.login_methods");
				loginLink = getArguments().getString(
						"com.dortero.sdk.android.link_login");
				// The Facebook login link is optional; without it facebookLoginLink stays null and
				// is passed as such to loginWithFacebook.
				if (getArguments().containsKey(
						"com.dortero.sdk.android.link_loginfb")) {
					facebookLoginLink = getArguments().getString(
							"com.dortero.sdk.android.link_loginfb");
				}
				forgotPasswordLink = getArguments().getString(
						"com.dortero.sdk.android.link_forgetpass");
				KulUtils.setLocale(context, lang);
				trackingId = config.getGaid();
				accountManager = AccountManager.get(context);
				if (getArguments().containsKey("com.dortero.sdk.android.fbappid")) {
					fbAppIdArg = getArguments().getString(
							"com.dortero.sdk.android.fbappid");
				}
				facebookAppId = KulUtils.getFacebookAppId(context,
						fbAppIdArg);
				// Only the email permission is asked for; open requests add it when the session
				// does not already hold it.
				facebookPermissions = new String[] { "email" };
				twitterKey = KulUtils.getTwitterConsumerKey(context);
				twitterSecret = KulUtils.getTwitterConsumerSecret(context);
		
	}
	
	/**
	 * setPageIndicator must have been called first, or pageIndicator is null here.
	 */
	public final void selectPage(int index) {
		pageIndicator.onPageSelected(index);
	}

	/**
	 * Requires an active session. An opened session labels the button logout and wires
	 * PrimaryClickListener; any other state labels it login and wires SecondaryClickListener.
	 * Labels are skipped while detached from an activity, but the listener is always swapped,
	 * replacing the one set in onCreateView.
	 */
	final void updateFacebookButton() {
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			if (getActivity() != null) {
				facebookButton.setContentDescription(getActivity().getString(
						StringIds.com_dortero_logout));
			}
			facebookButton.setOnClickListener(new PrimaryClickListener(this));

		} else {
			if (getActivity() != null) {
				facebookButton.setContentDescription(getActivity().getString(
						StringIds.com_dortero_login));
			}
			facebookButton
					.setOnClickListener(new SecondaryClickListener(this));
		}
	}

	
	/**
	 * With LOGIN_FACEBOOK listed, this call does nothing.
	 */
	final void showComingSoon() {
		if (!loginMethods.contains("LOGIN_FACEBOOK")) {
			ToastUtils.showToast(context, getResources().getString(
					StringIds.com_dortero_comming_soon));
		}
	}

	// after a first login the screen stays open; the errors of earlier attempts are cleared
	final void loginSuccess() {
		errorText.setText("");
		errorMessage.setText("");
	}

	// removes a shown "dialog" fragment inside a new back-stack transaction
	static void clearDialogFragment(LoginFragment fragment) {
		FragmentTransaction trans = fragment.getFragmentManager()
				.beginTransaction();
		Fragment dialog = fragment.getFragmentManager().findFragmentByTag(
				"dialog");
		if (dialog != null) {
			trans.remove(dialog);
		}
		// The transaction is pushed to the back stack and committed even when no dialog was found.
		trans.addToBackStack(null);
		trans.commit();
	}

	// for facebook
	static void closeFacebookSession(LoginFragment fragment) {
		// Acts only in Facebook mode and requires an active session; a session that is already
		// closed is left as is, otherwise it is closed and its cached token cleared.
		if (fragment.loginMode == 1) {
			Session session = Session.getActiveSession();
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
		}
	}

	// for facebook: opens the active session, or a new one for the given app id
	static void loginWithFacebook(LoginFragment fragment) {
		if (!fragment.loginMethods.contains("LOGIN_FACEBOOK")) {
			ToastUtils.showToast(fragment.context, fragment.getResources()
					.getString(StringIds.com_dortero_comming_soon));
		} else if (fragment.loginMode == 1) {
			Session session = Session.getActiveSession();
			List<String> permissions = Arrays
					.asList(fragment.facebookPermissions);
			Session.OpenRequest request = new Session.OpenRequest(fragment)
					.setCallback(fragment.sessionCallback);
			// The permission list is set only when the active session lacks email; the callback is
			// the same either way.
			if (!session.getPermissions().containsAll(permissions)) {
				request.setPermissions(permissions);
				request.setCallback(fragment.sessionCallback);
			}
			// Three cases: a created but unopened session is opened in place; an opened or closed
			// one is replaced by a new session built for facebookAppId when an app id came in the
			// arguments; otherwise openActiveSession opens the default session and may show login
			// UI.
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(request);
			} else if (!TextUtils.isEmpty(fragment.fbAppIdArg)) {
				Session newSession = new Session.Builder(fragment.getActivity())
						.setApplicationId(fragment.facebookAppId).build();
				Session.setActiveSession(newSession);
				newSession.openForRead(request);
			} else {
				Session.openActiveSession(fragment.getActivity(), fragment,
						true, fragment.sessionCallback);
			}
		} else {
			// Here LOGIN_FACEBOOK is listed, so showComingSoon shows nothing and a loginMode other
			// than 1 ends without any feedback.
			fragment.showComingSoon();
		}
	}

	// for facebook
	public final void fetchFacebookUser(final Session session,
			final String accessToken) {
		System.out.println("session::" + session);
		Request request = Request.newMeRequest(session,
				new FacebookMeCallback(this, session, accessToken));
		Request.executeBatchAsync(request);
	}

	public final void setPageIndicator(TabPageIndicator indicator) {
		pageIndicator = indicator;
	}

	/**
	 * Username and password each get a PasswordValidator rule, and the captcha field joins the
	 * same group, so the login branch of onClick sends a request only when validateAll accepts all
	 * three.
	 */
	@Override
	protected final void loadData() {
		validator = new ValidatorGroup();

		TextViewValidator usernameValidator = new TextViewValidator(
				usernameEdit);
		usernameValidator.addRule(new PasswordValidator(context, lang));
		TextViewValidator passwordValidator = new TextViewValidator(
				passwordEdit);
		passwordValidator.addRule(new PasswordValidator(context, lang));
		validator.addValidator(usernameValidator);
		validator.addValidator(passwordValidator);
		// captcha
		captchaEdit.setText("123456");

		captchaField = new TextViewValidator(captchaEdit);

		captchaRule = new CaptchaValidator(context, lang);
		// The answer starts null; CaptchaRefreshListener stores a real captcha here when the
		// captcha layout is tapped.
		captcha = null;
		captchaRule.setAnswer(captcha);
		captchaField.addRule(captchaRule);
		validator.addValidator(captchaField);


	}

	/**
	 * Passes the result to the active Facebook session so an open or permission request can
	 * complete; skipped when no app id is set.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!TextUtils.isEmpty(facebookAppId)) {
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().onActivityResult(getActivity(),
						requestCode, resultCode, data);
			}
		}

	}

	/**
	 * The host activity must implement SimpleCallback or the cast throws ClassCastException;
	 * listener is called when Twitter login is chosen.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (SimpleCallback) activity;
	}

	/**
	 * Dispatches on view id. Account login sends a request only after validation passes: the
	 * dialog shows, old error text is cleared, and credentials go to loginLink; an analytics event
	 * follows when a tracking id exists. Quick login only shows the dialog here, the Facebook
	 * branch only toasts when that method is not listed, and Twitter calls the host's onComplete.
	 */
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == ViewIds.com_dortero_btn_login) {		
			if (validator.validateAll()) {
				progressDialog.show();
				errorText.setText("");
				loginService.loginWithAccount(loginLink, usernameEdit.getText()
						.toString(), passwordEdit.getText().toString(),
						createSuccessListener(), createErrorListener());
				if (!TextUtils.isEmpty(trackingId)) {
					loginService.sendAnalyticsEvent(trackingId,
							"Normal login");
				}
			}
		} else if (resId == ViewIds.com_dortero_btn_quick_login) {
			progressDialog.show();
		} else if (resId == ViewIds.com_dortero_btn_forgot) {
			// The forgot-password screen is added over android.R.id.content with the typed
			// username prefilled; its back stack entry lets the back key return to this screen.
			ForgetPassFragment frag = new ForgetPassFragment();
			frag.configure(context, usernameEdit.getText()
					.toString(), cpId, this, forgotPasswordLink);
			FragmentTransaction trans = getFragmentManager()
					.beginTransaction();
			trans.add(android.R.id.content, frag,
					ForgetPassFragment.class.getName());
			trans.addToBackStack(LoginFragment.class.getName());
			trans.commit();
		}

		else if (resId == ViewIds.com_dortero_btn_google) {
			// google
			if (!loginMethods.contains("LOGIN_GOOGLE")) {
				ToastUtils.showToast(context, getResources().getString(
						StringIds.com_dortero_comming_soon));
			} else {
				KulUtils.getAccountNames(KulUtils
						.getGoogleAccounts(accountManager));

			}
		}

		else if (resId == ViewIds.com_dortero_btn_facebook) {
			// facebook

			if (!loginMethods.contains("LOGIN_FACEBOOK")) {
				ToastUtils.showToast(context, getResources().getString(
						StringIds.com_dortero_comming_soon));
			}

		}

		else if (resId == ViewIds.com_dortero_btn_twitter) {
			// twitter
			if (!loginMethods.contains("LOGIN_TWITTER")) {
				ToastUtils.showToast(context, getResources().getString(
						StringIds.com_dortero_comming_soon));
			} else {
				listener.onComplete();
			}
		}

	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// errorMessage is looked up in the activity's view tree before this fragment's view
		// exists, while errorText comes from the inflated view with the same id; loginSuccess
		// clears both.
		errorMessage = (KulTextView) getActivity().findViewById(
				ViewIds.com_dortero_text_login_error);
		rootView = inflater
				.inflate(LayoutIds.com_dortero_fragment_login, null);
		errorText = (KulTextView) rootView
				.findViewById(ViewIds.com_dortero_text_login_error);
		errorText.setText("");

		// captcha layout
		captchaLayout = (LinearLayout) rootView
				.findViewById(ViewIds.com_dortero_layout_capchar);
		captchaEdit = (EditText) rootView
				.findViewById(ViewIds.com_dortero_edit_captchar);

		// Tapping the captcha area draws a new captcha and sets it as the rule's answer.
		captchaLayout.setOnClickListener(new CaptchaRefreshListener(this));

		captchaEdit.setHint(KulUtils.getLocalizedString(context, lang,
				StringIds.com_dortero_cap_char, translator));

		usernameEdit = (KulEditText) rootView
				.findViewById(ViewIds.com_dortero_edit_username);
		passwordEdit = (EditText) rootView
				.findViewById(ViewIds.com_dortero_edit_password);
		passwordEdit.setTypeface(KulUtils.loadTypeface(context,
				MiscResourceIds.roboto_light));
		loginButton = (KulButton) rootView
				.findViewById(ViewIds.com_dortero_btn_login);
		quickLoginButton = (KulButton) rootView
				.findViewById(ViewIds.com_dortero_btn_quick_login);
		googleButton = (ImageButton) rootView
				.findViewById(ViewIds.com_dortero_btn_google);
		facebookButton = (ImageButton) rootView
				.findViewById(ViewIds.com_dortero_btn_facebook);
		twitterButton = (ImageButton) rootView
				.findViewById(ViewIds.com_dortero_btn_twitter);
		forgotButton = (KulButton) rootView
				.findViewById(ViewIds.com_dortero_btn_forgot);
		versionText = (KulTextView) rootView
				.findViewById(ViewIds.com_dortero_text_version);
		versionText.setText("v0.0.1");

		forgotButton.setOnClickListener(this);

		usernameEdit.setHint(KulUtils.getLocalizedString(context, lang,
				StringIds.com_dortero_input_user, translator));
		passwordEdit.setHint(KulUtils.getLocalizedString(context, lang,
				StringIds.com_dortero_input_password, translator));
		loginButton.setText(KulUtils.getLocalizedString(context, lang,
				StringIds.com_dortero_login, translator));
		quickLoginButton.setText(KulUtils.getLocalizedString(context, lang,
				StringIds.com_dortero_quick_login, translator));
		forgotButton.setText(KulUtils.getLocalizedString(context, lang,
				StringIds.com_dortero_forget_pass, translator));

		// lang
		Spinner spnLanguage = (Spinner) rootView
				.findViewById(ViewIds.com_dortero_spn_lang);
		List<CountryItem> listCountry = new ArrayList<CountryItem>();
		String supportLang = config.getPaymentLang();

		// Expects a JSON array of objects with keys flag, lang, nation and trans; "trans" is
		// stored through setCurrency. A malformed entry stops the loop, keeping the items parsed
		// before it. Without the setting the SDK's own languages are offered: English, Vietnamese.
		if (TextUtils.isEmpty(supportLang)) {
			// Entry 0 gets the English code and every later entry gets vi; with three names,
			// entries 1 and 2 would both map to vi.
			String[] langNames = getResources().getStringArray(ValueIds.com_dortero_lang);
			for (int index = 0; index < langNames.length; index++) {
				CountryItem country = new CountryItem();
				country.setCode(index == 0 ? Locale.ENGLISH.getLanguage() : "vi");
				country.setName(langNames[index]);
				listCountry.add(country);
			}
		} else {

			try {

				JSONArray langArray = new JSONArray(supportLang);
				for (int index = 0; index < langArray.length(); index++) {
					JSONObject langObj = langArray.getJSONObject(index);
					CountryItem country = new CountryItem();
					country.setFlagUrl(langObj.getString("flag"));
					country.setCode(langObj.getString("lang"));
					country.setName(langObj.getString("nation"));
					country.setCurrency(langObj.getString("trans"));
					listCountry.add(country);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

			langAdapter = new LanguageAdapter(context,
					LayoutIds.com_dortero_icon_spinner_item, listCountry);
			spnLanguage.setAdapter(langAdapter);

			// Positions 0 and 1 are taken as English and Vietnamese, matching the default list;
			// any other saved language hides the spinner.
			if (TextUtils.equals(lang, Locale.ENGLISH.getLanguage())) {
				spnLanguage.setSelection(0);

			} else if (TextUtils.equals(lang, new Locale("vi").getLanguage())) {
				spnLanguage.setSelection(1);
			} else {
				spnLanguage.setVisibility(View.GONE);
			}

		// Attached after the selection is set; onItemSelected ignores a position that matches the
		// current language, so the first callback for the preselected item does not restart the
		// activity.
		spnLanguage.setOnItemSelectedListener(this);
		if (loginMethods.contains("LOGIN_KUL_NORMAL")) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);
		}
		if (loginMethods.contains("LOGIN_KUL_FAST")) {
			quickLoginButton.setVisibility(View.VISIBLE);
		} else {
			quickLoginButton.setVisibility(View.GONE);
		}
		// Social buttons appear only when LOGIN_SOCIAL is listed; each then follows its own method
		// name.
		if (loginMethods.contains("LOGIN_SOCIAL")) {

			if (loginMethods.contains("LOGIN_GOOGLE")) {
				googleButton.setVisibility(View.VISIBLE);
			} else {
				googleButton.setVisibility(View.GONE);
			}

			if (loginMethods.contains("LOGIN_FACEBOOK")) {
				facebookButton.setVisibility(View.VISIBLE);
			} else {
				// Without LOGIN_FACEBOOK the button still shows when both an app id and an app
				// secret are configured.
				if (TextUtils.isEmpty(facebookAppId)
						|| TextUtils.isEmpty(KulUtils
								.getFacebookAppSecret(context))) {
					facebookButton.setVisibility(View.GONE);
				} else {
					facebookButton.setVisibility(View.VISIBLE);
				}

			}

			if (loginMethods.contains("LOGIN_TWITTER")) {
				twitterButton.setVisibility(View.VISIBLE);
			} else {
				twitterButton.setVisibility(View.GONE);
			}

			googleButton.setOnClickListener(this);
			facebookButton.setOnClickListener(this);
			twitterButton.setOnClickListener(this);

			// set color effect
			twitterButton.setOnTouchListener(this);
			facebookButton.setOnTouchListener(this);
			googleButton.setOnTouchListener(this);

			if (!TextUtils.isEmpty(twitterKey)
					&& !TextUtils.isEmpty(twitterSecret)) {
				twitterButton.setOnClickListener(this);
			}

			// In Facebook mode the session is prepared as the view is built: only when no session
			// is active is one restored from saved state or built for facebookAppId, and it is
			// opened at once only if it loaded a cached token (CREATED_TOKEN_LOADED), so no login
			// prompt appears unasked.
			if (loginMode == 1) {
				if (!loginMethods.contains("LOGIN_FACEBOOK"))
					ToastUtils.showToast(context, getResources().getString(
							StringIds.com_dortero_comming_soon));
				else {
					if (!TextUtils.isEmpty(facebookAppId)) {

						Session session = Session.getActiveSession();
						if (session == null) {
							if (savedInstanceState != null) {
								session = Session.restoreSession(getActivity(),
										null, sessionCallback,
										savedInstanceState);
							}
							if (session == null) {
								session = new Session.Builder(getActivity())
										.setApplicationId(facebookAppId)
										.build();
								Session.setActiveSession(session);
							}

							List<String> permissions = Arrays
									.asList(facebookPermissions);
							Session.OpenRequest request = new Session.OpenRequest(this)
									.setCallback(sessionCallback);
							if (!session.getPermissions().containsAll(
									permissions)) {
								request.setPermissions(permissions);
								request.setCallback(sessionCallback);
							}
							Session.setActiveSession(session);
							SessionState sessionState = session.getState();

							if (sessionState
									.equals(SessionState.CREATED_TOKEN_LOADED)) {
								session.openForRead(request);
							}
						}
						// Runs whenever an app id exists, after any session setup, so the button's
						// label and click listener match the session state and replace the
						// listener set above.
						updateFacebookButton();
					}
				}
			}

			else {
				// Outside Facebook mode, taps on the button go to showComingSoon instead of
				// onClick.
				facebookButton
						.setOnClickListener(new ComingSoonClickListener(this));
			}
			// This check decides the final Facebook visibility, overriding the earlier branch:
			// with an app id and secret the button shows even when LOGIN_FACEBOOK is missing, and
			// without either it hides even when listed.
			if (TextUtils.isEmpty(facebookAppId)
					|| TextUtils.isEmpty(KulUtils
							.getFacebookAppSecret(context))) {
				facebookButton.setVisibility(View.GONE);
			}

			else {
				facebookButton.setVisibility(View.VISIBLE);
			}

		} else {
			googleButton.setVisibility(View.GONE);
			facebookButton.setVisibility(View.GONE);
			twitterButton.setVisibility(View.GONE);
		}

		loginButton.setOnClickListener(this);
		quickLoginButton.setOnClickListener(this);

		return rootView;
	}

	/**
	 * Acts only when the chosen position differs from the current language: lang "en" with
	 * position 0, or "vi" with position 1, does nothing. For lang "vi" and position 0 the language
	 * becomes en, the locale is set, and the activity restarts from its own intent so the screen
	 * rebuilds in English. Positions above 1 do nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (!TextUtils.equals(lang, Locale.ENGLISH.getLanguage())
				|| position != 0) {
			if (!TextUtils.equals(lang, new Locale("vi").getLanguage())
					|| position != 1) {
				switch (position) {

				case 0:
					config.setLanguage(Locale.ENGLISH.getLanguage());

					KulUtils.setLocale(context, Locale.ENGLISH.getLanguage());

					startActivity(getActivity().getIntent());

					getActivity().finish();
					break;
				case 1:
					config.setLanguage(new Locale("vi").getLanguage());
					KulUtils.setLocale(context, new Locale("vi").getLanguage());
					startActivity(getActivity().getIntent());
					getActivity().finish();
					break;
				default:
					break;

				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Saves the active Facebook session so onCreateView can restore it from savedInstanceState
	 * when no session is active.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!TextUtils.isEmpty(facebookAppId)) {
			Session session = Session.getActiveSession();
			if (session != null) {
				Session.saveSession(session, outState);
			}
		}
	}

	/**
	 * Paired with onStop, so sessionCallback hears session changes only while the fragment is
	 * started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (loginMode == 1 && !TextUtils.isEmpty(facebookAppId)) {
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().addCallback(sessionCallback);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (loginMode == 1 && !TextUtils.isEmpty(facebookAppId)) {
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().removeCallback(sessionCallback);
			}
		}
	}

	/**
	 * Only the three social ImageButtons register this listener, so the cast holds. Lifting the
	 * finger clears the background color filter; returning false leaves the touch to the normal
	 * click handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageButton view = (ImageButton) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			view.getBackground().clearColorFilter();
			break;
		}
		}
		return false;
	}

	
	

}
