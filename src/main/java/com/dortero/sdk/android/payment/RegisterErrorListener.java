/*
 * Handles a failed registration request by closing the progress dialog and showing the same
 * localized "register failed" text as a toast and in two error views, one in the host activity and
 * one in the fragment's layout.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.ToastUtils;

final class RegisterErrorListener implements Response.ErrorListener {
    final RegisterFragment fragment;

    RegisterErrorListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        fragment.progressDialog.dismiss();
        ToastUtils.showToast(fragment.context, KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_register_failed, fragment.stringResolver));
        fragment.activityErrorText.setText(KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_register_failed, fragment.stringResolver));
        // Selecting the view lets its text scroll when the layout marks it as marquee; the
        // fragment's own error view gets the same treatment below.
        fragment.activityErrorText.setSelected(true);
        fragment.errorText.setText(KulUtils.getLocalizedString(fragment.context, fragment.language, StringIds.com_dortero_register_failed, fragment.stringResolver));
        fragment.errorText.setSelected(true);
    }
}
