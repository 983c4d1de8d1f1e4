/*
 * Lets the user pick a bank and an amount to pay. initialize reads user preferences and the
 * arguments bundle (bank options, app credentials, currency icon, state, notice URL) and sets up
 * the shared PaymentApi helper. onCreateView reads those fields, so initialize must have run
 * first. It builds a list whose header holds a bank spinner and whose rows are one LocationInfo
 * per option for the user's country. A row tap needs a bank chosen; it then stores the row,
 * prepares a progress dialog and asks, through PaymentMethodClickListener, whether to pay on this
 * device or another.
 */
package com.dortero.sdk.android.payment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.adapter.AmountAdapter;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentAmount;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ValueIds;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.LocationInfo;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.DialogHelper;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BankPaymentFragment extends BasePaymentFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton backButton;
    String appKey;
    private String appSecretKey;
    private int cp;
    private String trackingId;
    private AmountAdapter amountAdapter;
    /**
     * Built in initialize for the user's language and passed to every localized lookup in this
     * class.
     */
    StringResolver stringResolver;
    private ListView amountList;
    /**
     * Backing list shared with amountAdapter; onCreateView refills it in place, so the adapter
     * shows the new rows after notifyDataSetChanged.
     */
    private List amountItems = new ArrayList();
    /**
     * Set on every row tap, before the bank check, so it changes even when the user is only told
     * to choose a bank.
     */
    LocationInfo selectedItem;
    private String countryCode;
    /**
     * Created anew on each tap made with a bank chosen; this class never shows it.
     */
    ProgressDialog progressDialog;
    /**
     * Lives in the list's header view, not in the root layout; position 0 counts as no bank
     * chosen.
     */
    Spinner bankSpinner;

    private KulTextView payViaBankText;
    private KulTextView titleText;
    private GameCurrency icon;

    /**
     * userKey is built in initialize, e.g. name "a" and id "7" give "username:a|userid:7".
     */
    String sbKey, state, userKey;
    String language, noticeUrl;
    /**
     * Filled from the arguments bundle; onCreateView iterates it without a null check, so the
     * bundle must carry this list.
     */
    private List paymentBanks;

    PaymentApi paymentHelper;
    private UserPrefs userConfig;

    private final String simpleName = this.getClass().getSimpleName();

    /**
     * Wraps the fragment in an OptionResponseListener, passing shortUrl through unchanged.
     */
    static Listener createResponseListener(BankPaymentFragment fragment, boolean shortUrl) {
        return new OptionResponseListener(fragment, shortUrl);
    }

    /**
     * Pops the fragment manager's back stack, the same step the back button takes.
     */
    static void closeFragment(BankPaymentFragment fragment) {
        fragment.getFragmentManager().popBackStack();
    }

    /**
     * Returns a new PaymentErrorListener bound to the given fragment.
     */
    static ErrorListener createErrorListener(BankPaymentFragment fragment) {
        return new PaymentErrorListener(fragment);
    }

    @Override
    protected final void initialize() {
        // init binds the shared preferences instance to this context before any getter below is
        // read.
        this.userConfig = UserPrefs.getInstance().init(this.context);
        this.language = this.userConfig.getLanguage();
        this.stringResolver = new StringResolver(this.context, this.language);
        this.countryCode = this.userConfig.getCountryCode();
        // Sets the locale to the stored language before any string is resolved for this screen.
        KulUtils.setLocale(this.context, this.language);
        this.trackingId = this.userConfig.getGaid();
        // getArguments must return a bundle; without arguments the first read below fails.
        Bundle bundle = this.getArguments();
        this.paymentBanks = bundle.getParcelableArrayList("com.dortero.gamesdk.payment.bank");
        this.appKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        this.appSecretKey = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        this.cp = bundle.getInt("com.dortero.sdk.android.pref.cp");
        this.sbKey = bundle.getString("com.dortero.sdk.android.pref.sbkey");
        this.state = bundle.getString("state");
        this.noticeUrl = bundle.getString("noticeUrl");
        this.userKey = "username:" + this.userConfig.getUsername() + "|userid:" + this.userConfig.getUserId();
        this.icon = (GameCurrency) bundle.getParcelable("icon");
        // The helper gets the credentials just read; a key absent from the bundle arrives as null,
        // or as 0 for cp.
        this.paymentHelper = PaymentApi.getInstance().init(this.context, this.appKey, this.appSecretKey, this.sbKey, this.cp);
    }

    /**
     * Nothing to load here: rows come from the arguments bundle and are built in onCreateView.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public final void onClick(View v) {
        // Only the back button is handled; taps on any other view id are ignored.
        if (v.getId() == ViewIds.com_dortero_btn_back) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout parameters are not applied.
        this.rootView = inflater.inflate(LayoutIds.com_dortero_activity_bank, null);

        this.titleText = (KulTextView) this.rootView.findViewById(ViewIds.com_dortero_text_pay_via);
        this.payViaBankText = (KulTextView) this.rootView.findViewById(ViewIds.com_dortero_text_pay_via_bank);
        this.titleText.setText(KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_pay_via, this.stringResolver));
        this.payViaBankText.setText(KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_pay_via_bank, this.stringResolver));
        this.backButton = (ImageButton) this.rootView.findViewById(ViewIds.com_dortero_btn_back);
        // The spinner is inflated on its own because it is added as the list's header rather than
        // placed in the root layout.
        View spinnerView = inflater.inflate(LayoutIds.com_dortero_layout_spn_bank, null);
        this.bankSpinner = (Spinner) spinnerView.findViewById(ViewIds.com_dortero_spn_bank);
        // Bank names come from a string array resource; onItemClick treats its entry at position 0
        // as no bank chosen.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this.context, LayoutIds.com_dortero_simple_spinner_item,
                getResources().getStringArray(ValueIds.com_dortero_banks));
        spinnerAdapter.setDropDownViewResource(LayoutIds.com_dortero_simple_spinner_dropdown_item);
        this.bankSpinner.setAdapter(spinnerAdapter);

        this.amountList = (ListView) this.rootView.findViewById(ViewIds.com_dortero_list_bank_amount);
        this.amountAdapter = new AmountAdapter(this.context, LayoutIds.com_dortero_sms_button, this.amountItems, this.icon, this.language);

        // The header is added before setAdapter, and from then on it takes list position 0, ahead
        // of the amount rows.
        this.amountList.addHeaderView(spinnerView);
        this.amountList.setAdapter(this.amountAdapter);
        this.amountList.setOnItemClickListener(this);
        this.backButton.setOnClickListener(this);

        // the view is built again on return from step 2: rows are not added twice
        this.amountItems.clear();
        // paymentBanks is untyped and is cast to PaymentOption elements; a null list throws here.
        for (PaymentOption paymentOption : (List<PaymentOption>) this.paymentBanks) {
            // only the first amount of each option is taken
            Iterator iterator = paymentOption.amounts.iterator();
            // next() is called before the country check, so every option, matching or not, needs
            // at least one amount or NoSuchElementException is thrown.
            PaymentAmount amount = (PaymentAmount) iterator.next();
            // TextUtils.equals treats two nulls as equal, so an unset user country matches options
            // with no country code.
            if (TextUtils.equals(this.countryCode, paymentOption.countryCode)) {
                LocationInfo loc = new LocationInfo();
                // The row reuses LocationInfo fields: price goes into id, value into amount and
                // the option id into currency, with type fixed to bank.
                loc.setId(amount.price);
                loc.setAmount(amount.value);
                loc.setType("bank");
                loc.setCurrency(paymentOption.id);
                this.amountItems.add(loc);
            }
            iterator.hasNext();
        }
        // The adapter is notified after the refill so the list redraws with the new rows.
        this.amountAdapter.notifyDataSetChanged();
        // No option for the user's country: an error dialog is shown with an OK listener bound to
        // this fragment, and the empty view is still returned.
        if (this.amountItems.size() == 0) {
            DialogHelper.showAlertDialog(this.context,
                    KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_error,
                            this.stringResolver),
                    KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_payment_not_support_country, this.stringResolver),
                    new DialogOkListener(this));
        }
        return this.rootView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position counts the header row, and getItemAtPosition resolves it through the
        // header-aware adapter, so the first amount row is position 1.
        this.selectedItem = (LocationInfo) adapterView.getItemAtPosition(position);
        // With the spinner still at position 0, the tap only shows a short toast and no payment
        // dialog.
        if (this.bankSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this.context, KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_please_select_bank, this.stringResolver), Toast.LENGTH_SHORT).show();
        } else {
            // A fresh dialog replaces any earlier one on each valid tap.
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_loading, this.stringResolver));
            // Order matters: AlertDialog passes the tapped index to PaymentMethodClickListener,
            // where 0 means pay on this device and 1 pay on another.
            String[] items = new String[2];
            String pay_on_mobile = KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_pay_on_mobile, this.stringResolver);
            String pay_on_other = KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_pay_on_other, this.stringResolver);
            items[0] = pay_on_mobile;
            items[1] = pay_on_other;
            Context dialogContext = this.context;
            String choose_payment_method = KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_choose_payment_method, this.stringResolver);
            PaymentMethodClickListener clickListener = new PaymentMethodClickListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
            // The title is set only when the lookup is non-empty, so an empty result leaves the
            // dialog untitled.
            if (!TextUtils.isEmpty(choose_payment_method)) {
                builder.setTitle(choose_payment_method);
            }
            builder.setItems(items, clickListener);
            // show() builds the dialog and displays it in one call.
            builder.show();
        }
    }
}
