package com.dortero.sdk.android.widget;

/**
 * Chat head listener interface.
 */
public interface ChatHeadListener {
    
}
