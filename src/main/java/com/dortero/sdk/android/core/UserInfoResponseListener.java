/*
 * Handles a user info reply by closing the activity's progress dialog and, when the reply reports
 * success, passing it to the session list parser.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.util.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Successful user info response listener.
 */
final class UserInfoResponseListener implements com.android.volley.Response.Listener {

    /**
     * User info activity owner.
     */
    final UserInfoActivity activity;
    
    /**
     * @param activity User info activity owner instance.
     */
    UserInfoResponseListener(UserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Object object) {
        JSONObject json = (JSONObject) object;
        
        this.activity.progressDialog.dismiss();
        
        try {
            boolean success = json.getBoolean("status");
            int errorCode = json.getInt("error_code");
            
            if (success && errorCode == 0) {
                // The result is unused, but the call throws if data is missing or is not an array,
                // so parsing is skipped then; the exception is only logged.
                json.getJSONArray("data");
                JsonMapper.parseSessionList(json);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    } 
    
}
