/*
 * Shows the bank payment confirmation screen. initialize() reads the user's language and the
 * fragment arguments, sets up PaymentApi and picks the bank URL from the options in the
 * BankPaymentResult. onCreateView then either shows that URL as text or opens it in a browser, and
 * wires the confirm button; onViewCreated adds the back-key handling. The package-private fields
 * bankResult, locale, sdk, translator and trackingId are read directly by
 * BankConfirmClickListener, BackKeyListener and the callbacks they create, so they must be set
 * before the view receives input.
 */
package com.dortero.sdk.android.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.BankPaymentResult;
import com.dortero.sdk.android.model.BankPaymentResult.BankOption;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulTextView;

public final class BankConfirmFragment extends BasePaymentFragment {

    /**
     * Set in initialize() and read in onCreateView, so initialize() must run first.
     */
    private String bankUrl;
    private KulTextView shortUrlText,shortUrlLabel,bankConfirmText;
    private boolean useShortUrl;
    BankPaymentResult bankResult;
    private String apiKey, secretKey;
    private int option;
    private String sandboxApiKey;
    String locale;
    PaymentApi sdk;
    StringResolver translator;
    String trackingId;
    private UserPrefs config;

    @Override
    protected final void initialize() {
        this.config = UserPrefs.getInstance().init(this.context);
        this.locale = this.config.getLanguage();
        this.translator = new StringResolver(this.context, this.locale);
        KulUtils.setLocale(this.context, this.locale);
        // Used only as the analytics id in BankConfirmClickListener.
        this.trackingId = this.config.getGaid();
        Bundle args = this.getArguments();
        // The options list is always read at index 0, and also at index 1 whenever index 0 is not
        // of the wanted type.
        this.bankResult = args.getParcelable("bankResult");
        this.useShortUrl = args.getBoolean("shortUrl");
        this.apiKey = args.getString("api_key");
        this.sandboxApiKey = args.getString("sandbox_api_key");
        // The returned PaymentApi is kept in sdk for BankConfirmClickListener's analytics event
        // and transaction check.
        this.sdk = PaymentApi.getInstance().init(this.context, this.apiKey, this.secretKey, this.sandboxApiKey, this.option);
        // Option 1 prefers the "smartlink" URL, any other option the "onepay" URL.
        if(args.getInt("option") == 1) {
            // The type comparison ignores case. Example: with option 1 and options [onepay,
            // smartlink], index 0 does not match "smartlink", so the URL of index 1 is used.
            if(((BankOption) this.bankResult.options.get(0)).type.equalsIgnoreCase("smartlink")) {
                this.bankUrl = ((BankOption) this.bankResult.options.get(0)).url;
            } else {
                this.bankUrl = ((BankOption) this.bankResult.options.get(1)).url;
            }
        } else if(((BankOption) this.bankResult.options.get(0)).type.equalsIgnoreCase("onepay")) {
            this.bankUrl = ((BankOption) this.bankResult.options.get(0)).url;
        } else {
            this.bankUrl = ((BankOption) this.bankResult.options.get(1)).url;
        }

    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root parameters are not resolved against
        // a container.
        this.rootView = inflater.inflate(LayoutIds.com_dortero_activity_confirm_bank, null);
        Button confirmButton = (Button)this.rootView.findViewById(ViewIds.com_dortero_btn_confirm_bank);
        this.shortUrlText = (KulTextView)this.rootView.findViewById(ViewIds.com_dortero_short_url);
        shortUrlLabel=(KulTextView)rootView.findViewById(ViewIds.com_dortero_text_short_url);
        this.bankConfirmText= (KulTextView) rootView.findViewById(ViewIds.com_dortero_text_bank_confirm);
        confirmButton.setText(KulUtils.getLocalizedString(this.context, this.locale, StringIds.com_dortero_confirm, this.translator));
        shortUrlLabel.setText(KulUtils.getLocalizedString(this.context,this.locale,StringIds.com_dortero_short_url,this.translator));
        bankConfirmText.setText(KulUtils.getLocalizedString(this.context,this.locale,StringIds.com_dortero_bank_confirm_text,this.translator));
        confirmButton.setOnClickListener(new BankConfirmClickListener(this));
        // When the short URL is off, the URL and its label are hidden and a browser is launched
        // with ACTION_VIEW each time onCreateView runs.
        if(this.useShortUrl) {
            this.shortUrlText.setText(this.bankUrl);
            this.shortUrlText.setVisibility(View.VISIBLE);
            shortUrlLabel.setVisibility(View.VISIBLE);
        } else {
            this.shortUrlText.setVisibility(View.GONE);
            shortUrlLabel.setVisibility(View.GONE);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(this.bankUrl));
            this.startActivity(browserIntent);
        }

        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key listener is added here, after onCreateView has built the view; key events reach
        // it only while the view holds focus.
        view.setOnKeyListener(new BackKeyListener(this));
    }
}
