/*
 * Shows a payment page in a WebView and, when removed, restores the dialog-style window size and
 * closes the host activity. initialize, run from onCreate, reads stored preferences, applies the
 * stored language as the locale and copies the launch arguments. onCreateView widens the window to
 * the full screen width and loads the page with the access token, while PaymentPageClient drives
 * the progress bar. onDetach later pops the back stack, sets a width chosen by orientation and
 * device type, and finishes the activity.
 */
package com.dortero.sdk.android.payment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;

public final class WebPaymentFragment extends BasePaymentFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private String accessToken;
    DisplayMetrics metrics;
    ProgressBar progressBar;
    WebView webView;
    private String userId;
    private String paymentCard;
    private String displayName;
    private String state;
    private String appKey;
    private String appSecret;
    private int coinPackage;
    private String language;
    private UserPrefs userPrefs;
    String deviceType;
    private StringResolver stringFormatter;
    private String countryCode;
    int width;

    @Override
    protected final void initialize() {
        userPrefs = UserPrefs.getInstance().init(this.context);
        language = userPrefs.getLanguage();
        stringFormatter = new StringResolver(this.context, this.language);
        countryCode = userPrefs.getCountryCode();
        // Runs before onCreateView, so the layout is inflated after the stored language has been
        // applied.
        KulUtils.setLocale(this.context, this.language);
        // The arguments must be set before the fragment is created, since onCreate runs this code.
        // A missing key gives a null string, or 0 for coinPackage.
        Bundle bundle = getArguments();
        this.state = bundle.getString("state");
        this.appKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        this.appSecret = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        this.coinPackage = bundle.getInt("com.dortero.sdk.android.pref.cp");
        this.userId = bundle.getString("com.dortero.sdk.android.pref.userid");
        this.paymentCard = bundle.getString("com.dortero.sdk.android.payment_card");
        this.displayName = bundle.getString("com.dortero.sdk.android.pref.displayname");
        this.accessToken = bundle.getString("com.dortero.sdk.android.pref.accesstoken");
    }

    /**
     * Nothing is fetched here; every value this screen uses comes from the arguments read in
     * initialize.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        deviceType = KulUtils.getScreenSizeName(getActivity());
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // width is kept because onDetach sizes the window as a fraction of it.
        width = metrics.widthPixels;
        // While the page is shown the window spans the full measured width, with height
        // WRAP_CONTENT.
        getActivity().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootView = inflater.inflate(LayoutIds.com_dortero_activity_webview_payment, null);
        webView = (WebView) this.rootView.findViewById(ViewIds.webViewPayment);
        progressBar = (ProgressBar) this.rootView.findViewById(ViewIds.pgLoading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The access token is appended after ? as the whole query string, with no parameter name:
        // token t1 gives a URL ending in ?t1.
        String url = "https://account.example/topup-game.html?" + this.accessToken;
        webView.setSaveEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebViewClient(new PaymentPageClient(this));
        webView.loadUrl(url);
        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Runs only while the fragment still has an activity; the back stack is popped first, then
        // the window is resized.
        if (getActivity() != null) {
            getFragmentManager().popBackStack();
            // Reuses the width measured in onCreateView, so the result depends on the orientation
            // at that time. In portrait a phone gets MATCH_PARENT, tablet10 gets half and any
            // other type two thirds; in landscape a phone gets two thirds, tablet10 a third and
            // any other type half. For example, 1200 pixels on tablet10 in landscape gives 400,
            // and integer division drops remainders, so 1000 * 2 / 3 gives 666.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (TextUtils.equals(deviceType, "phone")) {
                    getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (TextUtils.equals(deviceType, "tablet10")) {
                    getActivity().getWindow().setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    getActivity().getWindow().setLayout(width * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else if (TextUtils.equals(deviceType, "phone")) {
                getActivity().getWindow().setLayout(width * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (TextUtils.equals(deviceType, "tablet10")) {
                getActivity().getWindow().setLayout(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getActivity().getWindow().setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // The activity is finished on any detach that still sees it, so leaving the page ends the
        // whole payment screen.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
