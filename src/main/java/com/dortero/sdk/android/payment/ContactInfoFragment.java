/*
 * Shows a contact form with email and phone fields and fills them from the server. initialize, run
 * from onCreate, reads stored preferences and sets up the shared PaymentApi and a localized
 * progress dialog; onCreateView inflates the form; loadData, run from onActivityCreated, shows the
 * dialog and asks the server to verify the access token. ContactInfoSuccessListener and
 * ContactInfoErrorListener receive the reply and both close the dialog. The success path writes
 * into emailInput and phoneInput, which is why those fields and progressDialog are
 * package-visible.
 */
package com.dortero.sdk.android.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.PaymentApi;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulEditText;

public final class ContactInfoFragment extends BasePaymentFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set in onCreateView, which runs before onActivityCreated, so both fields already exist when
     * the success listener writes to them.
     */
    KulEditText emailInput;
    KulEditText phoneInput;
    ProgressDialog progressDialog;
    private PaymentApi apiClient;
    private String trackingId;
    private String language;
    private String accessToken;
    private StringResolver stringFormatter;
    private UserPrefs userPrefs;

    /**
     * PaymentApi is the shared instance, set up with the
     * stored app key, secret, sandbox key and cp. The progress dialog is built here so loadData
     * can show it.
     */
    @Override
    protected final void initialize() {
        this.userPrefs = UserPrefs.getInstance().init(this.context);
        this.language = this.userPrefs.getLanguage();
        this.stringFormatter = new StringResolver(this.context, this.language);
        this.trackingId = userPrefs.getGaid();
        this.apiClient = PaymentApi.getInstance().init(
                this.context,
                this.userPrefs.getAppKey(),
                this.userPrefs.getAppSecretKey(),
                this.userPrefs.getSbKey(),
                this.userPrefs.getCp());

        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(KulUtils.getLocalizedString(this.context, this.language,
                StringIds.com_dortero_loading, this.stringFormatter));
    }

    @Override
    protected final void loadData() {
        this.progressDialog.show();
        // The first value is the fragment argument under the link_userinfo key, while the token is
        // the one stored in UserPrefs rather than a fragment argument.
        this.apiClient.verifyAccessToken(getArguments().getString("com.dortero.sdk.android.link_userinfo"), this.userPrefs.getAccessToken(),
                new ContactInfoSuccessListener(this),
                new ContactInfoErrorListener(this));
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutIds.com_dortero_fragment_contact_info, null);
        this.emailInput = (KulEditText) this.rootView.findViewById(ViewIds.com_dortero_edit_email);
        this.phoneInput = (KulEditText) this.rootView.findViewById(ViewIds.com_dortero_edit_phone);
        return this.rootView;
    }
}
