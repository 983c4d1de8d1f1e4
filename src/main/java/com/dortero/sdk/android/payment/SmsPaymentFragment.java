/*
 * SMS payment screen: it lists SMS price options and, when one is tapped, opens the device's SMS
 * composer with the product's number and syntax, then asks PaymentApi to watch for the transaction
 * on the SMS port. initialize reads prefs and arguments and builds the adapter and PaymentApi,
 * onCreateView wires the views, and loadData sends the product request, whose listeners fill
 * smsItems, smsPort and syntaxText. Refresh repeats that request, and back pops the fragment. A
 * spinner selection handler switches the language between English and Vietnamese.
 */
package com.dortero.sdk.android.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortero.sdk.android.adapter.AmountAdapter;
import com.dortero.sdk.android.core.AnimIds;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.LocationInfo;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.DialogHelper;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.ArrayList;
import java.util.List;

public final class SmsPaymentFragment extends BasePaymentFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private final String tag = getClass().getSimpleName();
    private KulTextView payViaSmsText;
    /**
     * Started spinning in onCreateView; the list listeners stop and hide it, and refresh starts it
     * again.
     */
    ImageView loadingIcon;
    private Animation loadingAnimation;
    private ImageButton backButton;
    private ImageButton refreshButton;

    ListView smsListView;
    /**
     * Backing list for smsAdapter; SmsListResponseListener appends rows to it and then notifies
     * the adapter.
     */
    List smsItems = new ArrayList();

    AmountAdapter smsAdapter;
    private List products;
    KulTextView syntaxText;
    private String appKey;
    private String appSecretKey;
    private String sbKey;
    private int cpId;
    private String userInfo;
    private String loginState;
    private GameCurrency currency;
    PaymentApi paymentApi;
    String language;
    StringResolver stringResolver;
    private UserPrefs userPrefs;
    /**
     * Set from the list response and used as the key for the transaction check after an SMS is
     * sent.
     */
    String smsPort;
    private String countryCode;
    private String noticeUrl;
    String trackingId;

    @Override
    protected void initialize() {
        userPrefs = UserPrefs.getInstance().init(context);
        language = userPrefs.getLanguage();
        countryCode = userPrefs.getCountryCode();
        trackingId = userPrefs.getGaid();
        // Applies the saved language to the context before any localized string is resolved.
        KulUtils.setLocale(context, language);
        stringResolver = new StringResolver(context, language);
        // getArguments() must be non-null; keys missing from it read as null, or as 0 for the CP
        // id.
        Bundle bundle = getArguments();
        products = bundle.getParcelableArrayList("com.dortero.gamesdk.payment.sms");
        appKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        sbKey = bundle.getString("com.dortero.sdk.android.pref.sbkey");
        appSecretKey = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        cpId = bundle.getInt("com.dortero.sdk.android.pref.cp");
        loginState = bundle.getString("state");
        noticeUrl = bundle.getString("noticeUrl");
        // The game currency travels under the "icon" key and is handed to AmountAdapter.
        currency = (GameCurrency) bundle.getParcelable("icon");
        smsAdapter = new AmountAdapter(context, LayoutIds.com_dortero_sms_button, smsItems, currency, language);
        // Sent with the request as "username:<name>|userid:<id>", using the values in UserPrefs
        // when initialize runs.
        userInfo = "username:" + userPrefs.getUsername() + "|userid:" + userPrefs.getUserId();
        paymentApi = PaymentApi.getInstance().init(context, appKey, appSecretKey, sbKey, cpId);
    }

    @Override
    protected void loadData() {
        // Get list sms price
        requestSmsList();
    }

    private void requestSmsList() {
        // Each call creates fresh listeners bound to this fragment, and they update the views
        // asynchronously.
        paymentApi.requestShortCharge(loginState, userInfo, noticeUrl, new SmsListResponseListener(this), new SmsListErrorListener(this));
    }

    @Override
    public void onClick(View view) {
        //switch view
        int id = view.getId();
        if (id == ViewIds.com_dortero_btn_back) {
            //back clicked
            getFragmentManager().popBackStack();
        } else if (id == ViewIds.com_dortero_btn_refresh) {
            //refresh list
            smsAdapter.clear();
            // The adapter is emptied and the spinner restarted before the new request, so old rows
            // are not left on screen while loading.
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.startAnimation(loadingAnimation);
            smsListView.setVisibility(View.GONE);
            requestSmsList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // create view inflate layout
        rootView = inflater.inflate(LayoutIds.com_dortero_activity_sms, null);
        payViaSmsText = (KulTextView) rootView.findViewById(ViewIds.com_dortero_text_pay_via_sms);
        //convert language
        payViaSmsText.setText(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_pay_via_sms, stringResolver));
        // Loading animation
        loadingIcon = (ImageView) rootView.findViewById(ViewIds.com_dortero_loading);
        loadingAnimation = AnimationUtils.loadAnimation(context, AnimIds.com_dortero_infinite_rotate);
        loadingIcon.startAnimation(loadingAnimation);
        syntaxText = (KulTextView) rootView.findViewById(ViewIds.com_dortero_text_syntax);
        backButton = (ImageButton) rootView.findViewById(ViewIds.com_dortero_btn_back);
        refreshButton = (ImageButton) rootView.findViewById(ViewIds.com_dortero_btn_refresh);
        smsListView = (ListView) rootView.findViewById(ViewIds.com_dortero_list_sms_amount);

        //scrolling syntax
        syntaxText.setSelected(true);
        //set adapter sms
        smsListView.setAdapter(smsAdapter);
        // Set listener
        smsListView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are LocationInfo objects built by SmsListResponseListener, whose id holds the
        // product's number.
        LocationInfo info=(LocationInfo) adapterView.getItemAtPosition(position);
        // Send sms request
        if (KulUtils.canHandleSms(context)) {
            // ACTION_VIEW with the mms-sms type opens an SMS composer prefilled from the address
            // and sms_body extras.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("address", info.getId());
            smsIntent.putExtra("sms_body", syntaxText.getText().toString());
            smsIntent.setType("vnd.android-dir/mms-sms");
            // Polling starts right after the composer is launched, and SmsTransactionCallback
            // reports the outcome. Rows exist only after a successful response, which has already
            // set smsPort.
            context.startActivity(smsIntent);
            // Check transaction based on SMS port
            paymentApi.checkTransactionAsync(smsPort, new SmsTransactionCallback(this));
        } else {
            //show alert user
            DialogHelper.showAlertDialog(context, KulUtils.getLocalizedString(context, language, StringIds.com_dortero_error, stringResolver),
                    KulUtils.getLocalizedString(context, language, StringIds.com_dortero_cant_send_sms, stringResolver), new SmsSendClickListener(this));
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 maps to "en" and position 1 to "vi". The guard skips a selection that matches
        // the current language: with "vi", position 1 is skipped while position 0 switches to
        // English. Any other position passes the guard but matches no case.
        if (!(TextUtils.equals(language, "en") && position == 0) && !(TextUtils.equals(language, "vi") && position == 1)) {
            switch (position) {
                case 0:
                    userPrefs.setLanguage("en");
                    KulUtils.setLocale(context, "en");
                    // Restarting the activity with its own intent and popping this fragment
                    // rebuilds the screens under the new locale.
                    startActivity(getActivity().getIntent());
                    getFragmentManager().popBackStack();
                    break;
                case 1:
                    userPrefs.setLanguage("vi");
                    KulUtils.setLocale(context, "vi");
                    startActivity(getActivity().getIntent());
                    getFragmentManager().popBackStack();
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
