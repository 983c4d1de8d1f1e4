/*
 * Shows a forgot-password form with a username field and a captcha, checks both, and sends a
 * username check to the payment API. configure must run first, because it sets the static
 * hostContext and the cpId that onCreate uses to set up UserPrefs, the API client and the progress
 * dialog. onCreateView binds the views and draws the first captcha, and loadData builds the
 * validators over those views. On a valid submit the progress dialog is posted to the UI thread
 * and ForgetResponseListener receives the reply. The package's helper listeners read and write
 * captchaCode, captchaValidator, captchaLayout, progressDialog and errorText directly.
 */
package com.dortero.sdk.android.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.validation.TextViewValidator;
import com.dortero.sdk.android.validation.ValidatorGroup;
import com.dortero.sdk.android.validation.CaptchaValidator;
import com.dortero.sdk.android.validation.PasswordValidator;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulTextView;

/**
 * Screen that requests a password reset for the entered username. Call configure before the
 * fragment is created. onCreate and every handler read the static hostContext that configure sets.
 */
public class ForgetPassFragment extends BasePaymentFragment implements OnClickListener {
    private final String className;
    /**
     * Static and shared by every instance; in this code only configure sets it, and onCreate, the
     * handlers and the helper listeners all read it.
     */
    static Context hostContext;
    @Override
    protected final void initialize() {
    }
    /**
     * Receives selectPage(0) or selectPage(1) when the user goes back to login or to register.
     */
    LoginFragment pageSwitcher;
    ValidatorGroup validators;
    CaptchaValidator captchaValidator;
    TextViewValidator captchaField;
    private KulEditText usernameInput;
    private KulEditText captchaInput;
    LinearLayout captchaLayout;
    /**
     * The code currently drawn in captchaLayout; each redraw must also be passed to
     * captchaValidator.setAnswer, as the refresh and response listeners do.
     */
    String captchaCode;
    private String presetUsername;
    /**
     * Shown by ShowProgressTask before the request and hidden by the dismiss tasks that
     * ForgetResponseListener posts.
     */
    ProgressDialog progressDialog;
    private PaymentApi apiClient;
    private String sdkKey;
    private String sdkSecret;
    private String sbKey;
    private UserPrefs userPrefs;
    private String requestType;
    String language;
    StringResolver localeResolver;
    private int cpId;

    public ForgetPassFragment() {
        this.className = this.getClass().getSimpleName();
    }


    /**
     * Must run before onCreate, which reads hostContext and passes cpId to PaymentApi.init.
     * requestType is sent with checkUserName.
     */
    public final void configure(Context context, String username, int cpId, LoginFragment pageSwitcher, String requestType) {
        this.pageSwitcher = pageSwitcher;
        // Because the field is static, the context from the most recent configure call is the one
        // all instances use.
        hostContext = context;
        this.presetUsername = username;
        this.cpId = cpId;
        this.requestType = requestType;
    }

    @Override
    protected final void loadData() {
        // A new group is built on each call, so validators from an earlier call are dropped.
        this.validators = new ValidatorGroup();
        final TextViewValidator usernameField = new TextViewValidator(this.usernameInput);
        // Besides PasswordValidator, ValidatorGroup.validateAll fails this field when it holds
        // fewer than 6 characters.
        usernameField.addRule(new PasswordValidator(ForgetPassFragment.hostContext, this.language));
        this.validators.addValidator(usernameField);

        // Clears any earlier entry so the new captcha validator starts from an empty field.
        this.captchaInput.setText("");
        this.captchaInput.setHint(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_cap_char, this.localeResolver));
        this.captchaField = new TextViewValidator(this.captchaInput);
        (this.captchaValidator = new CaptchaValidator(ForgetPassFragment.hostContext, this.language)).setAnswer(this.captchaCode);
        // captchaValidator now holds captchaCode as its answer, so captchaCode must be set before
        // this runs, as onCreateView does.
        this.captchaField.addRule(this.captchaValidator);
        // validateAll also fails any field shorter than 6 characters, and that length check
        // applies to this captcha field as well.
        this.validators.addValidator(this.captchaField);
    }

    /**
     * Handles the submit, back-to-login and back-to-register buttons; any other view id does
     * nothing.
     */
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == ViewIds.com_dortero_btn_forget) {
            this.errorText.setText("");


            // The captcha error text is chosen before validation: an empty entry reports the
            // empty-field message, and any other entry reports the wrong-captcha message.
            if (TextUtils.isEmpty(this.captchaInput.getText().toString())) {
                this.captchaValidator.setErrorMessage(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_validator_empty, this.localeResolver));
            } else {
                this.captchaValidator.setErrorMessage(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_error_capchar, this.localeResolver));
            }
            // Only when every validator passes are the username length and then the captcha
            // checked again here; each failing case shows a toast and stops before the request.
            if (this.validators.validateAll()) {
                try {
                    final String username = this.usernameInput.getText().toString();
                    if (!KulUtils.isValidLength(username)) {
                        Toast.makeText(ForgetPassFragment.hostContext, KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_validator_less_than_6, this.localeResolver), Toast.LENGTH_SHORT).show();
                    } else {
                        final String text = this.captchaInput.getText().toString();
                        // The comparison ignores case, so an entry of abcd matches a drawn code of
                        // ABCD.
                        if (TextUtils.isEmpty(text) || !text.equalsIgnoreCase(this.captchaCode)) {
                            Toast.makeText(ForgetPassFragment.hostContext, KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_error_capchar, this.localeResolver), Toast.LENGTH_SHORT).show();
                        } else {
                            ((Activity) ForgetPassFragment.hostContext).runOnUiThread(new ShowProgressTask(this));
                            // The progress task is posted just before this call, and the cast
                            // there needs hostContext to be an Activity; requestType is the value
                            // given to configure.
                            this.apiClient.checkUserName(this.requestType, username, new ForgetResponseListener(this), new BankErrorListener(this));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the checks or the request is only printed, and the screen
                    // shows no error for it.
                    e.printStackTrace();
                }
            }

        } else if (id == ViewIds.com_dortero_btn_back_login) {
            // Page 0 is chosen for login and page 1 for register, and then the activity handles
            // back.
            this.pageSwitcher.selectPage(0);
            this.getActivity().onBackPressed();
        } else if (id == ViewIds.com_dortero_btn_back_register) {
            this.pageSwitcher.selectPage(1);
            this.getActivity().onBackPressed();
        }

    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs hostContext, so configure must have run. cpId must also be set before PaymentApi.init
        // below.
        this.userPrefs = UserPrefs.getInstance().init(ForgetPassFragment.hostContext);
        // Keys and language come from UserPrefs, so language and localeResolver are set here
        // before onCreateView uses them for hints and labels.
        this.sdkKey = this.userPrefs.getAppKey();
        this.sdkSecret = this.userPrefs.getAppSecretKey();
        this.sbKey = this.userPrefs.getSbKey();
        this.language = this.userPrefs.getLanguage();
        this.localeResolver = new StringResolver(ForgetPassFragment.hostContext, this.language);
        this.apiClient = PaymentApi.getInstance().init(ForgetPassFragment.hostContext, this.sdkKey, this.sdkSecret, this.sbKey, this.cpId);
        (this.progressDialog = new ProgressDialog(ForgetPassFragment.hostContext)).setMessage(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_forget_pass, this.localeResolver));
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The layout is inflated with a null root, so its root layout params are not resolved
        // against viewGroup.
        final View view = layoutInflater.inflate(LayoutIds.com_dortero_fragment_forgetpass, null);
        this.captchaInput = (KulEditText) view.findViewById(ViewIds.com_dortero_edit_captchar);
        (this.errorText = (KulTextView) view.findViewById(ViewIds.com_dortero_txt_error)).setText("");
        // loadData sets this hint again, and it also clears the captcha text.
        this.captchaInput.setHint(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_cap_char, this.localeResolver));
        (this.usernameInput = (KulEditText) view.findViewById(ViewIds.com_dortero_edit_username)).setHint(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_input_user_or_email, this.localeResolver));
        this.usernameInput.setText(this.presetUsername);
        this.captchaLayout = (LinearLayout) view.findViewById(ViewIds.com_dortero_layout_captchar);
        // Draws the first captcha; loadData later hands this code to the new captchaValidator as
        // its answer.
        this.captchaCode = KulUtils.showRandomCaptcha(this.captchaLayout, ForgetPassFragment.hostContext);
        ((ImageView)view.findViewById(ViewIds.com_dortero_imgViewExit)).setOnClickListener(new CloseClickListener(this));
        // Tapping the captcha area draws a new code and updates the validator's answer.
        this.captchaLayout.setOnClickListener(new ForgetPassCaptchaRefreshListener(this));
        final KulButton loginButton = (KulButton)view.findViewById(ViewIds.com_dortero_btn_back_login);
        loginButton.setText(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_login, this.localeResolver));
        loginButton.setOnClickListener(this);
        final KulButton forgetButton = (KulButton)view.findViewById(ViewIds.com_dortero_btn_forget);
        forgetButton.setText(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_forget_pass, this.localeResolver));
        forgetButton.setOnClickListener(this);
        final KulButton registerButton = (KulButton)view.findViewById(ViewIds.com_dortero_btn_back_register);
        registerButton.setText(KulUtils.getLocalizedString(ForgetPassFragment.hostContext, this.language, StringIds.com_dortero_register, this.localeResolver));
        registerButton.setOnClickListener(this);
        return view;
    }

    /**
     * Cleared in onCreateView and on each submit; ForgetResponseListener writes server and parse
     * errors into it.
     */
    KulTextView errorText;
}
