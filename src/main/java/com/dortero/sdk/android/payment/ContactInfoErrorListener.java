/*
 * Handles a failed Volley request started by ContactInfoFragment.loadData: it closes the owner's
 * progress dialog and prints the error's stack trace, leaving both input fields as they were.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ContactInfoErrorListener implements Response.ErrorListener {
    final ContactInfoFragment owner;

    ContactInfoErrorListener(ContactInfoFragment contactInfoFragment) {
        owner = contactInfoFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        owner.progressDialog.dismiss();
        volleyError.printStackTrace();
    }
}
