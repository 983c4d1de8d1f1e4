/*
 * Account registration screen: it collects a username, a password with confirmation, an optional
 * email, a phone number and a gender, validates them, and posts them through PaymentApi.
 * initialize reads the language, keys and register link, and onCreateView looks up and localizes
 * the views. loadData then builds validators around those views, so it needs onCreateView to have
 * run. A register click shows the progress dialog and passes this fragment to
 * RegisterSuccessListener and RegisterErrorListener, which read its package-private fields to
 * dismiss the dialog, show errors and save the session.
 */
package com.dortero.sdk.android.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.MiscResourceIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.validation.TextViewValidator;
import com.dortero.sdk.android.validation.ValidatorGroup;
import com.dortero.sdk.android.validation.confirm.ConfirmPasswordValidator;
import com.dortero.sdk.android.validation.EmailValidator;
import com.dortero.sdk.android.validation.PasswordValidator;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulRadioButton;
import com.dortero.sdk.android.widget.KulTextView;
import com.viewpagerindicator.TabPageIndicator;

public final class RegisterFragment extends BasePaymentFragment implements View.OnClickListener {
    private final String tag = getClass().getSimpleName();
    /**
     * Language code from UserPrefs; it selects localized strings through stringResolver and is
     * also read by both listeners.
     */
    String language;
    StringResolver stringResolver;
    /**
     * Shown when a request is sent and dismissed by whichever listener receives the response.
     */
    ProgressDialog progressDialog;
    private TabPageIndicator tabIndicator;
    KulTextView activityErrorText;
    KulTextView errorText;
    /**
     * Username and password are package-private because RegisterSuccessListener stores them,
     * encrypted, as a login request after success.
     */
    KulEditText usernameField;
    EditText passwordField;
    private EditText rePasswordField;
    private KulEditText emailField;
    private KulEditText displayNameField;
    private KulEditText phoneField;
    private KulRadioButton maleRadio;
    private KulRadioButton femaleRadio;
    private KulRadioButton otherRadio;
    private KulButton registerButton;

    private ValidatorGroup validatorGroup;
    private String appKey;
    private String appSecretKey;
    private String sbKey;
    private String linkRegister;
    TextViewValidator emailValidator;
    /**
     * CP id passed to PaymentApi.init; it is reread from UserPrefs on every register click.
     */
    private int cpId;
    /**
     * Set on each valid register click; RegisterSuccessListener uses it for its analytics event,
     * so it stays null until the first request.
     */
    PaymentApi paymentApi;
    String trackingId;

    @Override
    protected void initialize() {
        UserPrefs userPrefs = UserPrefs.getInstance().init(context);
        language = userPrefs.getLanguage();
        stringResolver = new StringResolver(context, language);
        appKey = userPrefs.getAppKey();
        appSecretKey = userPrefs.getAppSecretKey();
        sbKey = userPrefs.getSbKey();
        // getArguments() must be non-null; the register link read here is the target later passed
        // to registerAccount, and a missing key gives null.
        linkRegister = getArguments().getString("com.dortero.sdk.android.link_register");
        cpId = userPrefs.getCp();
        validatorGroup = new ValidatorGroup();
        // Created once here and reused for every register attempt.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_registering, stringResolver));
        // An empty trackingId turns off the analytics events sent here and in
        // RegisterSuccessListener.
        trackingId = userPrefs.getGaid();
    }

    public void setTabIndicator(TabPageIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    @Override
    protected void loadData() {
        // Added to the group in this order: username, password, repeated password, then the check
        // that the two password fields match.
        TextViewValidator usernameValidator = new TextViewValidator(usernameField);
        usernameValidator.addRule(new PasswordValidator(context, language));
        TextViewValidator passwordValidator = new TextViewValidator(passwordField);
        passwordValidator.addRule(new PasswordValidator(context, language));
        TextViewValidator rePasswordValidator = new TextViewValidator(rePasswordField);
        rePasswordValidator.addRule(new PasswordValidator(context, language));
        ConfirmPasswordValidator confirmPasswordValidator = new ConfirmPasswordValidator(passwordField, rePasswordField, language);
        validatorGroup.addValidator(usernameValidator);
        validatorGroup.addValidator(passwordValidator);
        validatorGroup.addValidator(rePasswordValidator);
        validatorGroup.addValidator(confirmPasswordValidator);

        // Built here but not added to the group; onClick decides on each click whether email is
        // validated.
        emailValidator = new TextViewValidator(emailField);
        emailValidator.addRule(new EmailValidator(context,language));
    }

    @Override
    public void onClick(View view) {
        //register clicked
        cpId = UserPrefs.getInstance().init(context).getCp();
        // Email is optional: when the field is empty its validator is dropped, otherwise the
        // validator is removed and added back before validation, so a typed email is checked on
        // this click.
        if (TextUtils.isEmpty(emailField.getText().toString())) {
            validatorGroup.removeValidator(emailValidator);
        } else {
            validatorGroup.removeValidator(emailValidator);
            validatorGroup.addValidator(emailValidator);
        }
        // Nothing is sent unless the group's validation passes.
        if (validatorGroup.validateAll()) {
            progressDialog.show();
            // PaymentApi is re-initialized with the stored keys on each click.
            paymentApi = PaymentApi.getInstance().init(context, appKey, appSecretKey, sbKey, cpId);
            // Gender code: "1" for male, "2" for female, "3" for other, and empty when no radio is
            // checked; the checks run in that order, so the first checked radio wins.
            String gender = "";
            if (maleRadio.isChecked()) {
                gender = "1";
            } else if (femaleRadio.isChecked()) {
                gender = "2";
            } else if (otherRadio.isChecked()) {
                gender = "3";
            }
            displayNameField.getText().toString();
            // Asynchronous: the response arrives later in RegisterSuccessListener or
            // RegisterErrorListener, both of which hold this fragment.
            paymentApi.registerAccount(linkRegister, usernameField.getText().toString(), passwordField.getText().toString(),
                    emailField.getText().toString(),
                    phoneField.getText().toString(), gender, new RegisterSuccessListener(this), new RegisterErrorListener(this));
            // send analytics event
            if (!TextUtils.isEmpty(trackingId)) {
                // Sent as soon as the request is queued, before its outcome is known; success
                // sends its own event.
                paymentApi.sendAnalyticsEvent(trackingId, "Register user");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Looked up in the host activity rather than rootView, so the activity layout must also
        // contain com_dortero_text_login_error. The listeners set text on both views.
        activityErrorText = (KulTextView) getActivity().findViewById(ViewIds.com_dortero_text_login_error);
        // Inflated without a parent, so container does not supply layout parameters for the root
        // view.
        rootView = inflater.inflate(LayoutIds.com_dortero_fragment_register, null);
        errorText = (KulTextView) rootView.findViewById(ViewIds.com_dortero_text_login_error);
        // Set empty text for error
        errorText.setText("");
        usernameField = (KulEditText) rootView.findViewById(ViewIds.com_dortero_edit_username);
        passwordField = (EditText) rootView.findViewById(ViewIds.com_dortero_edit_password);
        // Set typeface for password
        passwordField.setTypeface(KulUtils.loadTypeface(context, MiscResourceIds.roboto_light));
        rePasswordField = (EditText) rootView.findViewById(ViewIds.com_dortero_edit_re_password);
        rePasswordField.setTypeface(KulUtils.loadTypeface(context, MiscResourceIds.roboto_light));
        emailField = (KulEditText) rootView.findViewById(ViewIds.com_dortero_edit_email);
        displayNameField = (KulEditText) rootView.findViewById(ViewIds.com_dortero_edit_display_name);
        phoneField = (KulEditText) rootView.findViewById(ViewIds.com_dortero_edit_phone);
        maleRadio = (KulRadioButton) rootView.findViewById(ViewIds.com_dortero_radio_male);
        femaleRadio = (KulRadioButton) rootView.findViewById(ViewIds.com_dortero_radio_female);
        otherRadio = (KulRadioButton) rootView.findViewById(ViewIds.com_dortero_radio_other);
        registerButton = (KulButton) rootView.findViewById(ViewIds.com_dortero_btn_register);
        // Register listener
        registerButton.setOnClickListener(this);
        //convert language
        usernameField.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_user, stringResolver));
        passwordField.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_password, stringResolver));
        rePasswordField.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_re_input_password, stringResolver));
        emailField.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_email, stringResolver));
        displayNameField.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_display_name, stringResolver));
        phoneField.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_primary_mobile, stringResolver));
        maleRadio.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_gender_male, stringResolver));
        femaleRadio.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_gender_female, stringResolver));
        otherRadio.setHint(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_input_gender_undefine, stringResolver));
        // All hints and the button label come from getLocalizedString with the language read in
        // initialize, so initialize must have run first.
        registerButton.setText(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_register, stringResolver));
        return rootView;
    }
}
