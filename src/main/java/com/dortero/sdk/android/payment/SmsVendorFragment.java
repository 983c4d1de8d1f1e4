/*
 * Lists the SMS payment vendors that serve the device's carrier and forwards to
 * SmsPaymentFragment. initialize, run from onCreate, filters the SMS entries of the stored payment
 * config by carrier name into smsVendors; onCreateView shows them in a list; loadData, run from
 * onActivityCreated, reads the arguments and the encrypted SDK config that openSmsPayment needs.
 * When exactly one vendor matches and it has type MOMT, loadData opens the payment step at once
 * without a back-stack entry. Otherwise a tap on a MOMT item opens it with one.
 */
package com.dortero.sdk.android.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dortero.sdk.android.adapter.SmsTypeAdapter;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.ContactDetails;
import com.dortero.sdk.android.util.JsonMapper;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsVendorFragment extends BasePaymentFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = SmsVendorFragment.class.getSimpleName();
    private ImageButton backButton;
    /**
     * Filled only in initialize, which runs from onCreate, so the adapter built in onCreateView
     * and the single-vendor check in loadData both see the full list.
     */
    private List smsVendors = new ArrayList();
    private KulSDKConfig sdkConfig;
    private UserPrefs userPrefs;
    private StringResolver stringFormatter;
    private String language;
    private String noticeUrl;
    private String state;
    private String apiKey;
    private String sandboxApiKey;
    private String vendorCode;
    private KulSDKConfig.GameCurrency gameCurrency;

    /**
     * Replaces the fragment container with SmsPaymentFragment and passes it the items of the
     * "PAYMENT_SMS" method. When keepInBackStack is true the step goes on the back stack, so Back
     * returns to the vendor list.
     */
    private void openSmsPayment(boolean keepInBackStack) {
        Fragment fragment = new SmsPaymentFragment();
        // Scans every payment method without breaking, so when several have type PAYMENT_SMS the
        // last one wins. sdkConfig must already be set by loadData and hold such a method.
        Iterator iterator = this.sdkConfig.getPaymentMethods().iterator();
        KulSDKConfig.PaymentMethod method = null;
        while (iterator.hasNext()) {
            KulSDKConfig.PaymentMethod candidate = (KulSDKConfig.PaymentMethod) iterator.next();
            if (TextUtils.equals(candidate.type, "PAYMENT_SMS")) {
                method = candidate;
            }
        }
        ArrayList smsItems = method.items;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dortero.gamesdk.payment.sms", smsItems);
        // state is read in loadData from the com.dortero.sdk.android.state key but is stored here
        // under the plain key state, while the two key arguments keep their names.
        bundle.putString("state", this.state);
        bundle.putString("noticeUrl", this.noticeUrl);
        bundle.putString("com.dortero.sdk.android.pref.appkey", this.apiKey);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", this.sandboxApiKey);
        bundle.putParcelable("icon", this.gameCurrency);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        fragmentTransaction.replace(com.dortero.sdk.android.core.ViewIds.fragment_container, fragment);
        if (keepInBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Runs from onCreate, before loadData. The stored language is read here and used for
     * every localized string in this screen.
     */
    @Override
    protected final void initialize() {
        this.userPrefs = UserPrefs.getInstance().init(this.context);
        this.language = this.userPrefs.getLanguage();
        this.stringFormatter = new StringResolver(this.context, this.language);
        String paymentConfig = this.userPrefs.getPaymentConfig();
        // The carrier name is upper-cased before matching, so a vendor list matches only
        // upper-case codes: carrier abc becomes ABC and matches an entry ABC, not Abc.
        this.vendorCode = KulUtils.getCarrierName(this.context).toUpperCase();
        Log.d(TAG, paymentConfig);
        try {
            JSONArray smsArray = new JSONObject(paymentConfig).getJSONArray("SMS");
            int length = smsArray.length();
            for (int i = 0; i < length; ++i) {
                List vendorCodes = new ArrayList();
                JSONObject jsonObject = smsArray.getJSONObject(i);
                JSONArray vendorArray = jsonObject.getJSONArray("vendor");
                for (int k = 0; k < vendorArray.length(); ++k) {
                    vendorCodes.add(vendorArray.getString(k));
                }
                // List.contains compares with equals, so after upper-casing the match is exact. A
                // carrier listed in several entries' vendor arrays adds one ContactDetails per
                // entry.
                if (vendorCodes.contains(this.vendorCode)) {
                    // Every "MOMT" check reads the type back through getType.
                    ContactDetails details = new ContactDetails();
                    details.setLogoUrl(jsonObject.getString("logo"));
                    details.setType(jsonObject.getString("type"));
                    details.setName(jsonObject.getString("name"));
                    this.smsVendors.add(details);
                }
            }
        } catch (JSONException e) {
            // A missing key or a malformed entry stops the loop here. Vendors added before the
            // failing entry stay in the list, and later ones are dropped.
            e.printStackTrace();
        }

    }

    @Override
    protected final void loadData() {
        String packageName;
        // All five values come from the arguments set by whoever opened this fragment;
        // openSmsPayment only forwards them.
        this.noticeUrl = getArguments().getString("noticeUrl");
        this.state = getArguments().getString("com.dortero.sdk.android.state");
        this.apiKey = getArguments().getString("com.dortero.sdk.android.pref.appkey");
        this.sandboxApiKey = getArguments().getString("com.dortero.sdk.android.pref.sbkey");
        this.gameCurrency = getArguments().getParcelable("icon");
        try {
            packageName = this.context.getPackageName();
            // The SDK config is read from the config.sdk store under the package name, then parsed
            // with a localized parser error message taken from the resources.
            String configJson = KulUtils.readEncryptedData(packageName, "config.sdk");
            JSONObject jsonObject = new JSONObject(configJson);
            this.sdkConfig = JsonMapper.parseConfig(jsonObject, getActivity().getResources().getString(StringIds.com_dortero_error_parser_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forwards automatically only when there is exactly one vendor and its type equals MOMT
        // ignoring case, for example momt. Passing false leaves the vendor list out of the back
        // stack, so Back does not return to a one-item list.
        if (this.smsVendors.size() == 1 && ((ContactDetails) this.smsVendors.get(0)).getType().equalsIgnoreCase("MOMT")) {
            openSmsPayment(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.com_dortero_btn_back) {
            // Pops the top entry of this fragment's back stack; when the stack is empty nothing
            // changes.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutIds.com_dortero_fragment_select_sms, null);
        ((KulTextView) this.rootView.findViewById(ViewIds.com_dortero_text_pay_via_sms)).setText(KulUtils.getLocalizedString(this.context, this.language, StringIds.com_dortero_pay_via_sms, this.stringFormatter));
        ListView listView = (ListView) this.rootView.findViewById(ViewIds.com_dortero_list_sms_type);
        listView.setAdapter(new SmsTypeAdapter(this.context, LayoutIds.com_dortero_sms_type_item, this.smsVendors));
        listView.setOnItemClickListener(this);
        this.backButton = (ImageButton) this.rootView.findViewById(ViewIds.com_dortero_btn_back);
        this.backButton.setOnClickListener(this);
        return this.rootView;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Items are ContactDetails, and only type MOMT, ignoring case, reacts. It keeps this list
        // in the back stack so that Back returns here; other types do nothing.
        if (((ContactDetails) adapterView.getItemAtPosition(position)).getType().equalsIgnoreCase("MOMT")) {
            openSmsPayment(true);
        }

    }
}
