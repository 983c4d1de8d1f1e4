package com.dortero.sdk.android.core;

/**
 * Receiver used by the <code>UserInfoActivity</code> to
 *  handle login or access token info successful events
 *  that may occur after <code>UserInfoActivity</code> has
 *  been created.
 */
final class UserInfoReceiver extends KulReceiver {

    /**
     * <code>UserInfoActivity</code> that created this 
     *  receiver.
     */
    final UserInfoActivity activity;
    
    /**
     * @param activity <code>UserInfoActivity</code> that creates this 
     *  <code>UserInfoReceiver</code>.
     */
    UserInfoReceiver(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onLoginSuccess() {
        this.activity.finish();
    }

    @Override
    public void onAccessTokenInfoSuccess() {
        this.activity.finish();
    }
    
}
