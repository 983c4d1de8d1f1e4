/*
 * Builds the phone-card payment form. initialize() reads the language and country code and the
 * fragment arguments (keys, user id, telco list, payment options, currency) and prepares
 * PaymentApi. onCreateView fills the telco spinner, sets up validators for serial, code and
 * captcha, and adds bonus info rows for options that match the user's country. Pressing pay
 * validates the fields and opens a confirm dialog whose listener sends the charge; the success and
 * error listeners then read and update this fragment's package-private fields, including the
 * captcha state and captchaAttempts.
 */
package com.dortero.sdk.android.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.toolbox.NetworkImageView;
import com.dortero.sdk.android.core.ColorIds;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentAmount;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.RequestManager;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.PhoneCard;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.validation.TextViewValidator;
import com.dortero.sdk.android.validation.ValidatorGroup;
import com.dortero.sdk.android.validation.CaptchaValidator;
import com.dortero.sdk.android.validation.PasswordValidator;
import com.dortero.sdk.android.widget.DialogHelper;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CardPaymentFragment extends BasePaymentFragment implements
        View.OnClickListener {

    private final String tag = getClass().getSimpleName();
    Spinner cardSpinner;
    EditText serialInput, codeInput;
    private Button payButton;
    private ImageButton backButton;
    ProgressDialog progressDialog;
    private KulTextView accountText;
    private KulTextView payViaText,payViaCardText;
    private LinearLayout cardInfoContainer;
    /**
     * Holds PaymentOption items from the arguments; when it is null, no info rows are added.
     */
    private List paymentOptions;
    private UserPrefs config;
    private String countryCode;
    private GameCurrency gameCurrency;
    private ValidatorGroup validators;
    private String appKey, sbKey, appSecretKey;
    private int cpId;
    String userId;
    private String displayName;
    private List pendingItems = new ArrayList();
    String locale;
    KulEditText captchaInput;
    CaptchaValidator captcha;
    TextViewValidator captchaValidator;
    LinearLayout captchaLayout;
    /**
     * The expected captcha answer; it stays null until a captcha is drawn by
     * PayButtonClickListener or after the fifth failed charge.
     */
    String captchaText;
    /**
     * Counts rejected charges. A successful charge resets it, CardPaymentSuccessListener caps it
     * at 5, and each run of initialize() resets it to 0.
     */
    int captchaAttempts;
    String state;
    KulTextView paymentErrorText;
    /**
     * Must be non-null by the time onCreateView runs, which reads its size to build the spinner
     * labels.
     */
    ArrayList telcoList;
    String userInfo;
    PaymentApi sdk;
    /**
     * paymentCard is passed as the first argument of requestCardCharge.
     */
    String paymentCard, pendingTag;
    StringResolver translator;

    @Override
    protected final void initialize() {
        this.captchaAttempts = 0;
        this.config = UserPrefs.getInstance().init(this.context);
        this.locale = this.config.getLanguage();
        this.translator = new StringResolver(this.context, this.locale);
        this.countryCode = this.config.getCountryCode();
        KulUtils.setLocale(this.context, this.locale);
        Bundle args = this.getArguments();
        this.state = args.getString("state");
        // Example: username "a" and user id "7" give "username:a|userid:7".
        this.userInfo = "username:" + this.config.getUsername() + "|" + "userid:" + this.config.getUserId();
        // The game currency arrives under the key "icon"; when it is absent, info rows show
        // neither an icon nor a currency name.
        this.gameCurrency = args.getParcelable("icon");
        this.appKey = args.getString("com.dortero.sdk.android.pref.appkey");
        this.sbKey = args.getString("com.dortero.sdk.android.pref.sbkey");
        this.appSecretKey = args.getString("com.dortero.sdk.android.pref.appserectkey");
        this.cpId = args.getInt("com.dortero.sdk.android.pref.cp");
        this.userId = args.getString("com.dortero.sdk.android.pref.userid");
        this.paymentOptions = args.getParcelableArrayList("com.dortero.sdk.android.payment.card");
        this.telcoList = args.getParcelableArrayList("com.dortero.sdk.android.telco_list");
        this.paymentCard = args.getString("com.dortero.sdk.android.payment_card");
        this.displayName=args.getString("com.dortero.sdk.android.pref.displayname");
        // sdk is the object ConfirmCardDialogListener uses to send the charge.
        this.sdk = PaymentApi.getInstance().init(this.context, this.appKey, this.appSecretKey, this.sbKey, this.cpId);
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.com_dortero_btn_pay) {
            // The error line is hidden before each attempt so that a message from an earlier
            // failure does not stay on screen.
            paymentErrorText.setVisibility(View.GONE);
            // Every added validator must pass before the confirm dialog appears: serial and code
            // when they are visible, and always the captcha. If any fails, nothing more happens
            // here.
            if(validators.validateAll()) {
                DialogHelper.showConfirmDialog(context, KulUtils.getLocalizedString(context, locale, StringIds.com_dortero_confirm_card, translator), new ConfirmCardDialogListener(this));
            }
        } else if (id == ViewIds.com_dortero_btn_back) {
            // The back button pops the fragment back stack; any other id is ignored.
            getFragmentManager().popBackStack();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root parameters are not resolved against
        // a container.
        this.rootView = inflater.inflate(LayoutIds.com_dortero_activity_card, null);
        this.paymentErrorText = (KulTextView)this.rootView.findViewById(ViewIds.com_dortero_text_payment_error);
        this.accountText = (KulTextView)this.rootView.findViewById(ViewIds.com_dortero_text_account);
        this.accountText.setText(displayName);
        this.cardSpinner = (Spinner)this.rootView.findViewById(ViewIds.com_dortero_spn_card);
        this.serialInput = (EditText)this.rootView.findViewById(ViewIds.com_dortero_edit_card_serial);
        this.codeInput = (EditText)this.rootView.findViewById(ViewIds.com_dortero_edit_card_code);
        this.payButton = (Button)this.rootView.findViewById(ViewIds.com_dortero_btn_pay);
        this.payButton.setText(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_pay, this.translator));
        this.backButton = (ImageButton)this.rootView.findViewById(ViewIds.com_dortero_btn_back);
        this.payButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.payViaText = (KulTextView)this.rootView.findViewById(ViewIds.com_dortero_text_pay_via);
        this.payViaCardText=(KulTextView)rootView.findViewById(ViewIds.com_dortero_text_pay_via_card);
        this.payViaText.setText(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_pay_via, this.translator));
        this.payViaCardText.setText(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_pay_via_card, this.translator));
        this.captchaInput = (KulEditText)this.rootView.findViewById(ViewIds.com_dortero_edit_captchar);
        this.captchaLayout = (LinearLayout)this.rootView.findViewById(ViewIds.com_dortero_layout_captchar);
        // Tapping the captcha area draws a fresh captcha and replaces the expected answer.
        this.captchaLayout.setOnClickListener(new PayButtonClickListener(this));
        // Spinner labels come from getName() in telcoList order. ConfirmCardDialogListener sends
        // getKey() of the element at the same index, so the order must not change between the
        // two.
        String[] telcoName = new String[this.telcoList.size()];
        for(int index = 0; index < this.telcoList.size(); ++index) {
            telcoName[index] = ((PhoneCard)this.telcoList.get(index)).getName();
        }
        ArrayAdapter telcoAdapter = new ArrayAdapter(this.context, LayoutIds.com_dortero_simple_spinner_item, telcoName);
        telcoAdapter.setDropDownViewResource(LayoutIds.com_dortero_simple_spinner_dropdown_item);
        this.cardSpinner.setAdapter(telcoAdapter);
        this.codeInput.setHint(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_input_card_code, this.translator));
        this.serialInput.setHint(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_input_card_serial, this.translator));
        this.validators = new ValidatorGroup();
        TextViewValidator fieldValidator = new TextViewValidator(this.serialInput);
        // A hidden field is not validated, and ConfirmCardDialogListener sends
        // an empty string for it.
        if(this.serialInput.getVisibility() == View.VISIBLE) {
            fieldValidator.addRule(new PasswordValidator(this.context, this.locale));
            this.validators.addValidator(fieldValidator);
        }
        fieldValidator = new TextViewValidator(this.codeInput);
        if(this.codeInput.getVisibility() == View.VISIBLE) {
            fieldValidator.addRule(new PasswordValidator(this.context, this.locale));
            this.validators.addValidator(fieldValidator);
        }
        // The captcha starts prefilled with no expected answer; it is shown after repeated failures.
        this.captchaInput.setText("123456");
        this.captchaValidator = new TextViewValidator(this.captchaInput);
        this.captcha = new CaptchaValidator(this.context, this.locale);
        // The assignment inside the call sets captchaText to null and passes that same null to the
        // validator as its answer.
        this.captcha.setAnswer(this.captchaText = null);
        this.captchaValidator.addRule(this.captcha);
        // The captcha validator is added regardless of visibility, so validateAll checks it even
        // while the captcha is hidden.
        this.validators.addValidator(this.captchaValidator);
        this.cardInfoContainer = (LinearLayout)this.rootView.findViewById(ViewIds.com_dortero_card_info_container);
        if(this.paymentOptions != null) {
            Iterator optionIterator = this.paymentOptions.iterator();

            // The outer loop runs only once: after the inner loop drains the iterator, it returns
            // rootView.
            while(true) {
                while(optionIterator.hasNext()) {
                    PaymentOption paymentOption = (PaymentOption)optionIterator.next();
                    Iterator amountIterator = paymentOption.amounts.iterator();
                    // Only the first amount of each option is read, and it is read before the
                    // country check, so every option needs at least one amount because next() is
                    // called without hasNext().
                    PaymentAmount infoItem = (PaymentAmount)amountIterator.next();
                    // TextUtils.equals treats two nulls as equal. Example: country "VN" matches
                    // only options whose code is "VN".
                    if(TextUtils.equals(this.countryCode, paymentOption.code)) {
                        View infoView = inflater.inflate(LayoutIds.com_dortero_info_item, null);
                        KulTextView amountText = (KulTextView)infoView.findViewById(ViewIds.com_dortero_text_desc);
                        NetworkImageView imageView = (NetworkImageView)infoView.findViewById(ViewIds.com_dortero_img_virtual_currency_icon);
                        KulTextView stringView = (KulTextView)infoView.findViewById(ViewIds.com_dortero_virtual_currency_name);
                        // The casts drop fractions. Example: value 100.0 and bonus 10.5 are passed
                        // to the format as 100 and 10, with the option name in between.
                        amountText.setText(String.format(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_card_info_format, this.translator), new Object[]{Integer.valueOf((int)infoItem.value), paymentOption.name, Integer.valueOf((int)infoItem.bonus)}));
                        if(this.gameCurrency != null) {
                            // Type "STRING" shows the value as text in the game currency color;
                            // any other type treats the value as an image URL loaded through
                            // RequestManager's image loader.
                            if(TextUtils.equals(this.gameCurrency.type, "STRING")) {
                                imageView.setVisibility(View.GONE);
                                stringView.setVisibility(View.VISIBLE);
                                stringView.setText(this.gameCurrency.value);
                                stringView.setTextColor(this.getResources().getColor(ColorIds.com_dortero_game_currency_color));
                            } else {
                                stringView.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageUrl(this.gameCurrency.value, RequestManager.getImageLoader());
                            }
                        }

                        // Rows are appended in paymentOptions order, one for each option whose
                        // code matches the country.
                        this.cardInfoContainer.addView(infoView);
                    }
                }

                return this.rootView;
            }
        } else {
            return this.rootView;
        }
    }
}
