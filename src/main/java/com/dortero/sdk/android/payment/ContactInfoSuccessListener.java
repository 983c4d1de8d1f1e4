/*
 * Receives the Volley reply to ContactInfoFragment's token check, closes its progress dialog and,
 * when the reply reports success, copies the returned email and phone into the form.
 */
package com.dortero.sdk.android.payment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ContactInfoSuccessListener implements Response.Listener {
    final ContactInfoFragment owner;

    ContactInfoSuccessListener(ContactInfoFragment contactInfoFragment) {
        owner = contactInfoFragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        this.owner.progressDialog.dismiss();
        try {
            boolean responseStatus = json.getBoolean("status");
            int errorCode = json.getInt("error_code");
            // Success needs both status true and error_code 0. A missing status or error_code key
            // throws JSONException, which is only printed, so the form stays as it was.
            if (responseStatus && errorCode == 0) {
                JSONObject infoObj = json.getJSONObject("data");
                if (infoObj.has("email")) {
                    this.owner.emailInput.setText(infoObj.getString("email"));
                }
                if (infoObj.has("phone")) {
                    this.owner.phoneInput.setText(infoObj.getString("phone"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
