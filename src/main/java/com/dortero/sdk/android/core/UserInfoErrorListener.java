package com.dortero.sdk.android.core;

import com.android.volley.VolleyError;

/**
 * Error user info response listener.
 */
final class UserInfoErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * User info activity owner.
     */
    final UserInfoActivity activity;

    /**
     * @param activity User info activity owner instance.
     */
    UserInfoErrorListener(UserInfoActivity activity) {
        this.activity = activity;
    }    
    
    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        error.printStackTrace();
    }
    
}
