/*
 * Lets the user pick a payment method and opens the matching payment screen. initialize reads its
 * arguments, prepares user preferences, locale and the payment API, and blocks the screen with a
 * progress dialog. It then requests the app config, handing this fragment to ConfigSuccessListener
 * and ConfigErrorListener. showPaymentMethods turns allowed methods, most of which must also be
 * configured in paymentMethods, into CodeLabel rows in paymentItems, which the adapter created in
 * onCreateView displays. A tapped row is matched back to a method; the SMS, card, bank and webview
 * start methods pack keys and config into a Bundle and swap the matching fragment in on the back
 * stack.
 */
package com.dortero.sdk.android.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dortero.sdk.android.adapter.PaymentMethodAdapter;
import com.dortero.sdk.android.core.DrawableIds;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ValueIds;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.CodeLabel;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class PaymentMethodFragment extends BasePaymentFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private ImageView appIcon;
    private TextView choosePaymentText;
    private KulTextView appNameText, userNameText, versionText;
    private ListView paymentList;

    /**
     * showPaymentMethods appends rows here and the adapter built in onCreateView reads this same
     * list object, so it must be filled in place rather than replaced.
     */
    List paymentItems = new ArrayList();
    PaymentMethodAdapter paymentMethodAdapter;
    /**
     * Raw list of KulSDKConfig.PaymentMethod entries; it must be set before showPaymentMethods or
     * any start method that searches it runs.
     */
    List paymentMethods;
    /**
     * JSON array text of allowed method types taken from userPrefs; null or empty makes
     * showPaymentMethods end the activity.
     */
    String allowedPayment;
    String language;
    private String gaid;
    ProgressDialog progressDialog;

    private String userId;
    private String appKey;
    private String appSecretKey;
    private String environment;
    private String configUrl;
    private String state;
    private int cp;
    private String sbKey;
    private PaymentApi paymentApi;
    private UserPrefs userPrefs;
    private View paymentLogoView;
    KulSDKConfig.GameCurrency gameCurrency;
    StringResolver stringResolver;
    private final String TAG = getClass().getSimpleName();
    KulSDKConfig sdkConfig;

    /**
     * Each call replaces the content of fragment_container with a fade and adds the step to the
     * back stack, so Back returns to this picker.
     */
    private void showFragment(Fragment target) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(ViewIds.fragment_container, target);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same dispatch as onItemClick but keyed by type string; null or an unknown type does nothing.
     */
    static void openPaymentMethod(PaymentMethodFragment fragment, String method) {
        if (TextUtils.equals(method, "PAYMENT_SMS")) {
            fragment.startSmsPayment();
        } else if (TextUtils.equals(method, "PAYMENT_CARD")) {
            fragment.startCardPayment();
        } else if (TextUtils.equals(method, "PAYMENT_INTERNET_BANKING")) {
            fragment.startBankPayment();
        } else if (TextUtils.equals(method, "PAYMENT_GOOGLE_PLAY")) {
            fragment.startGooglePlayPayment();
        } else if (TextUtils.equals(method, "PAYMENT_EWALLET")) {
            fragment.startEwalletPayment();
        } else if (TextUtils.equals(method, "PAYMENT_WEBVIEW")) {
            fragment.startWebviewPayment();
        }
    }

    /**
     * The SMS, card, bank and webview screens read "state", "icon" and the
     * com.dortero.sdk.android.pref.* keys. Google Play and e-wallet use com.dortero.gamesdk.* keys.
     */
    final void startSmsPayment() {
        Fragment fragment = new SmsPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", appKey);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sbKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", appSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", cp);
        bundle.putString("com.dortero.sdk.android.pref.userid", userId);
        bundle.putParcelable("icon", gameCurrency);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    final void startCardPayment() {
        Fragment fragment = new CardPaymentFragment();
        KulSDKConfig.PaymentMethod cardMethod = null;
        // If several entries have this type, the last one wins. With none, cardMethod stays null
        // and reading items throws NullPointerException. The list offers the card row only when
        // such an entry exists.
        for (KulSDKConfig.PaymentMethod paymentMethod : (List<KulSDKConfig.PaymentMethod>) paymentMethods) {
            if (TextUtils.equals(paymentMethod.type, "PAYMENT_CARD")) {
                cardMethod = paymentMethod;
            }
        }
        ArrayList cardOptions = cardMethod.items;
        // getTelcoList and getCardPaymentLink read sdkConfig, so the config must have loaded
        // before a card row is tapped.
        ArrayList telcoList = sdkConfig.getTelcoList();
        Bundle bundle = new Bundle();
        // Both lists travel as Parcelable lists, so their elements must implement Parcelable even
        // though the raw types here do not check it.
        bundle.putParcelableArrayList("com.dortero.sdk.android.payment.card", cardOptions);
        bundle.putParcelableArrayList("com.dortero.sdk.android.telco_list", telcoList);
        bundle.putString("state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", appKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", appSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", cp);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sbKey);
        bundle.putParcelable("icon", gameCurrency);
        bundle.putString("com.dortero.sdk.android.pref.userid", userId);
        // Card and webview screens also receive the display name and the card payment link from
        // sdkConfig.
        bundle.putString("com.dortero.sdk.android.pref.displayname", userPrefs.getUsername());
        bundle.putString("com.dortero.sdk.android.payment_card", sdkConfig.getCardPaymentLink());
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    final void startWebviewPayment() {
        Fragment fragment = new WebPaymentFragment();
        for (KulSDKConfig.PaymentMethod paymentMethod : (List<KulSDKConfig.PaymentMethod>) paymentMethods) {
            TextUtils.equals(paymentMethod.type, "PAYMENT_WEBVIEW");
        }
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", appKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", appSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", cp);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sbKey);
        bundle.putParcelable("icon", gameCurrency);
        bundle.putString("com.dortero.sdk.android.pref.userid", userId);
        bundle.putString("com.dortero.sdk.android.pref.displayname", userPrefs.getUsername());
        // Webview is the only screen that receives the access token from userPrefs.
        bundle.putString("com.dortero.sdk.android.pref.accesstoken", userPrefs.getAccessToken());
        bundle.putString("com.dortero.sdk.android.payment_card", sdkConfig.getCardPaymentLink());
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    final void startBankPayment() {
        Fragment fragment = new BankPaymentFragment();
        // Same last-match search as startCardPayment, with the same NullPointerException when no
        // bank entry exists; its items go under a com.dortero.gamesdk key.
        KulSDKConfig.PaymentMethod bankMethod = null;
        for (KulSDKConfig.PaymentMethod paymentMethod : (List<KulSDKConfig.PaymentMethod>) paymentMethods) {
            if (TextUtils.equals(paymentMethod.type, "PAYMENT_INTERNET_BANKING")) {
                bankMethod = paymentMethod;
            }
        }
        ArrayList bankInfo = bankMethod.items;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dortero.gamesdk.payment.bank", bankInfo);
        bundle.putString("state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", appKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", appSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", cp);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sbKey);
        bundle.putParcelable("icon", gameCurrency);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    // Builds the list entries for the methods that are both configured and allowed
    static void showPaymentMethods(PaymentMethodFragment fragment) {
        // Null or empty allowedPayment is treated as maintenance: a toast appears, the activity
        // finishes, and the adapter is still notified below.
        if (TextUtils.isEmpty(fragment.allowedPayment)) {
            Toast.makeText(fragment.context, StringIds.com_dortero_system_maintain, Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        } else {
            try {
                // Both lists hold type strings; row order comes from the fixed order of the checks
                // below, not from either list.
                ArrayList<String> configuredMethods = new ArrayList<>();
                ArrayList<String> allowedMethods = new ArrayList<>();
                for (KulSDKConfig.PaymentMethod paymentMethod : (List<KulSDKConfig.PaymentMethod>) fragment.paymentMethods) {
                    configuredMethods.add(paymentMethod.type);
                }
                // Text that is not a JSON array throws here, before any row is added, and the
                // exception is only printed.
                JSONArray allowedArray = new JSONArray(fragment.allowedPayment);
                for (int index = 0; index < allowedArray.length(); index++) {
                    allowedMethods.add(allowedArray.getString(index));
                }
                // Example: configured PAYMENT_CARD and PAYMENT_SMS with allowed PAYMENT_SMS and
                // PAYMENT_EWALLET gives two rows, SMS then e-wallet; card is left out because it
                // is not allowed.
                if (configuredMethods.contains("PAYMENT_SMS") && allowedMethods.contains("PAYMENT_SMS")) {
                    // Each row pairs a drawable id with a label in the stored language, and that
                    // label is also how onItemClick later finds the method.
                    CodeLabel item = new CodeLabel(DrawableIds.com_dortero_ic_sms,
                            KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_method_sms, fragment.stringResolver));
                    fragment.paymentItems.add(item);
                }
                if (configuredMethods.contains("PAYMENT_CARD") && allowedMethods.contains("PAYMENT_CARD")) {
                    CodeLabel item = new CodeLabel(DrawableIds.com_dortero_ic_card,
                            KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_method_card, fragment.stringResolver));
                    fragment.paymentItems.add(item);
                }
                if (configuredMethods.contains("PAYMENT_INTERNET_BANKING") && allowedMethods.contains("PAYMENT_INTERNET_BANKING")) {
                    CodeLabel item = new CodeLabel(DrawableIds.com_dortero_ic_bank,
                            KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_method_bank, fragment.stringResolver));
                    fragment.paymentItems.add(item);
                }
                if (configuredMethods.contains("PAYMENT_GOOGLE_PLAY") && allowedMethods.contains("PAYMENT_GOOGLE_PLAY")) {
                    CodeLabel item = new CodeLabel(DrawableIds.com_dortero_ic_google_play,
                            KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_method_gp, fragment.stringResolver));
                    fragment.paymentItems.add(item);
                }
                // E-wallet is gated only by the allowed list, so it is shown even when no
                // configured entry has that type.
                if (allowedMethods.contains("PAYMENT_EWALLET")) {
                    CodeLabel item = new CodeLabel(DrawableIds.com_dortero_ic_google_play,
                            KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_method_ewallet, fragment.stringResolver));
                    fragment.paymentItems.add(item);
                }
                if (configuredMethods.contains("PAYMENT_WEBVIEW") && allowedMethods.contains("PAYMENT_WEBVIEW")) {
                    CodeLabel item = new CodeLabel(DrawableIds.com_dortero_ic_bank,
                            KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_payment_method_webview, fragment.stringResolver));
                    fragment.paymentItems.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rows are appended without clearing paymentItems, so a second call lists each method
        // again. This notify runs on every path, including maintenance and parse errors.
        fragment.paymentMethodAdapter.notifyDataSetChanged();
    }

    final void startGooglePlayPayment() {
        // Searches as startCardPayment does but reads products rather than items; with no Google
        // Play entry that read throws NullPointerException.
        KulSDKConfig.PaymentMethod googlePlayMethod = null;
        for (KulSDKConfig.PaymentMethod paymentMethod : (List<KulSDKConfig.PaymentMethod>) paymentMethods) {
            if (TextUtils.equals(paymentMethod.type, "PAYMENT_GOOGLE_PLAY")) {
                googlePlayMethod = paymentMethod;
            }
        }
        ArrayList gpInfo = googlePlayMethod.products;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dortero.gamesdk.payment.gp", gpInfo);
        bundle.putString("state", state);
        bundle.putString("com.dortero.gamesdk.pref.apikey", appKey);
        bundle.putString("com.dortero.gamesdk.pref.sb_apikey", sbKey);
        bundle.putParcelable("icon", gameCurrency);
    }

    final void startEwalletPayment() {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("com.dortero.gamesdk.pref.apikey", appKey);
        bundle.putString("com.dortero.gamesdk.pref.sb_apikey", sbKey);
        bundle.putParcelable("icon", gameCurrency);
    }

    @Override
    protected final void initialize() {
        // getArguments must be non-null. Incoming keys differ from the ones the screens get: for
        // example, state arrives as com.dortero.sdk.android.state and leaves as state.
        Bundle bundle = getArguments();
        configUrl = bundle.getString("configUrl");
        state = bundle.getString("com.dortero.sdk.android.state");
        appKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        appSecretKey = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        environment = bundle.getString("com.dortero.sdk.android.pref.enviroment");
        // Bundle.getInt yields 0 when the cp argument is absent.
        cp = bundle.getInt("com.dortero.sdk.android.pref.cp");
        // userPrefs and language are first set here and onCreateView reads both, so initialize has
        // to run before the view is created.
        userPrefs = UserPrefs.getInstance().init(context);
        language = userPrefs.getLanguage();
        stringResolver = new StringResolver(context, language);
        // The locale and stringResolver both use the stored language, so every localized label in
        // this class follows it.
        KulUtils.setLocale(context, language);
        gaid = userPrefs.getGaid();
        // allowedPayment comes from userPrefs, not from the arguments, and is logged for
        // debugging.
        allowedPayment = userPrefs.getAllowedPayment();
        Log.d(TAG, "Allow: " + allowedPayment);
        // sbKey is not read from the arguments, so this call receives whatever the field holds at
        // this moment.
        paymentApi = PaymentApi.getInstance().init(context, appKey, appSecretKey, sbKey, cp);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_loading, stringResolver));
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, so the screen stays blocked until progressDialog is
        // dismissed; the config listeners hold this fragment and can reach the field.
        progressDialog.show();
        paymentApi.requestAppConfig(configUrl, environment, new ConfigSuccessListener(this), new ConfigErrorListener(this));
    }

    @Override
    protected final void loadData() {  }

    @Override
    public final void onClick(View v) {
        v.getId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element of the layout are
        // ignored.
        rootView = inflater.inflate(LayoutIds.com_dortero_fragment_payment, null);
        appIcon = (ImageView) rootView.findViewById(ViewIds.com_dortero_img_app_icon);
        appNameText = (KulTextView) rootView.findViewById(ViewIds.com_dortero_app_name);
        userNameText = (KulTextView) rootView.findViewById(ViewIds.com_dortero_user_name);
        paymentList = (ListView) rootView.findViewById(ViewIds.com_dortero_list_payment_method);
        appIcon.setImageDrawable(KulUtils.getAppIcon(context));
        appNameText.setText(KulUtils.getAppLabel(context));
        choosePaymentText = (TextView) rootView.findViewById(ViewIds.com_dortero_text_choose_payment);
        choosePaymentText.setText(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_choose_payment_method, stringResolver));
        versionText = (KulTextView) rootView.findViewById(ViewIds.com_dortero_text_version);
        versionText.setText("v0.0.1");
        userNameText.setText(userPrefs.getUsername());
        userNameText.setOnClickListener(this);
        // Because initialize runs first, the userPrefs values here win for the key, secret, cp and
        // environment, while userId and sbKey come only from here.
        appKey = userPrefs.getAppKey();
        appSecretKey = userPrefs.getAppSecretKey();
        cp = userPrefs.getCp();
        userId = userPrefs.getUserId();
        sbKey = userPrefs.getSbKey();
        environment = userPrefs.getEnvironment();
        // The adapter wraps paymentItems itself, so rows appended later appear once
        // notifyDataSetChanged runs.
        paymentMethodAdapter = new PaymentMethodAdapter(context, LayoutIds.com_dortero_payment_method_item, paymentItems);
        paymentLogoView = inflater.inflate(LayoutIds.com_dortero_payment_logo, null);
        Spinner spinner = (Spinner) paymentLogoView.findViewById(ViewIds.com_dortero_spn_lang);
        // Spinner position 0 stands for en and 1 for vi here and in onItemSelected, so the order
        // of the lang array must match.
        ArrayAdapter adapter = new ArrayAdapter(context, LayoutIds.com_dortero_simple_spinner_item, getResources().getStringArray(ValueIds.com_dortero_lang));
        adapter.setDropDownViewResource(LayoutIds.com_dortero_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Any stored language other than en selects position 1.
        if (language.equalsIgnoreCase("en")) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }
        // The listener is attached after setSelection, and the spinner may still report that
        // selection during layout, which the guard in onItemSelected tolerates.
        spinner.setOnItemSelectedListener(this);
        // The language spinner is hidden.
        spinner.setVisibility(View.GONE);
        // Added before setAdapter, which older Android releases require for footer views.
        paymentList.addFooterView(paymentLogoView);
        // With a footer present, the list wraps this adapter, and positions in onItemClick cover
        // the rows followed by the footer.
        paymentList.setAdapter(paymentMethodAdapter);
        paymentList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Rows are matched to methods by comparing label text with freshly localized strings, so
        // labels must be built in the same language. If two methods share a label, the first check
        // wins.
        CodeLabel item = (CodeLabel) adapterView.getItemAtPosition(position);
        // The logo footer was added without data, so tapping it yields a null item and nothing
        // happens.
        if (item != null) {
            String label = item.getLabel();
            if (label.equalsIgnoreCase(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_payment_method_sms, stringResolver))) {
                startSmsPayment();
            } else if (label.equalsIgnoreCase(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_payment_method_card, stringResolver))) {
                startCardPayment();
            } else if (label.equalsIgnoreCase(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_payment_method_bank, stringResolver))) {
                startBankPayment();
            } else if (label.equalsIgnoreCase(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_payment_method_gp, stringResolver))) {
                startGooglePlayPayment();
            } else if (label.equalsIgnoreCase(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_payment_method_ewallet, stringResolver))) {
                startEwalletPayment();
            } else if (label.equalsIgnoreCase(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_payment_method_webview, stringResolver))) {
                startWebviewPayment();
            }
        }

    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Acts only when the spinner is visible and the chosen position is not the current
        // language. Without the second part, the selection set in onCreateView would restart the
        // activity on every launch.
        if (paymentLogoView.findViewById(ViewIds.com_dortero_spn_lang).getVisibility() == View.VISIBLE && (!(TextUtils.equals(language, "en") && position == 0) && !(TextUtils.equals(language, "vi") && position == 1))) {
            switch (position) {
                case 0:
                    // Stores the choice, relaunches the activity with its own intent so the
                    // screens are rebuilt in the new language, and finishes this instance.
                    userPrefs.setLanguage("en");
                    startActivity(getActivity().getIntent());
                    getActivity().finish();
                    return;

                case 1:
                    userPrefs.setLanguage("vi");
                    startActivity(getActivity().getIntent());
                    getActivity().finish();
                    return;

                default:
                    // Positions other than 0 and 1 change nothing.
                    return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

}
