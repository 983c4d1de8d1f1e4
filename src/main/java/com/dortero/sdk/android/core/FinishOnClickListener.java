package com.dortero.sdk.android.core;

import android.view.View;

/**
 * Listener that finishes the owning activity when clicked.
 */
final class FinishOnClickListener implements View.OnClickListener {

    /**
     * User activity owner.
     */
    final UserActivity activity;
    
    /**
     * @param activity User activity instance that created this object. 
     */
    FinishOnClickListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
