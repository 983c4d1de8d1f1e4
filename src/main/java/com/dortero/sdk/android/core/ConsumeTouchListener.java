package com.dortero.sdk.android.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener that eats up all touch events.
 */
final class ConsumeTouchListener implements View.OnTouchListener {

    /**
     * User activity owner.
     */
    final UserActivity activity;
    
    /**
     * @param activity User activity instance that created 
     *  this object. 
     */
    ConsumeTouchListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    
}
