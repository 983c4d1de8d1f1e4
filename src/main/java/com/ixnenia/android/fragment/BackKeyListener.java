/*
 * Forwards each release of the Back key to HomeFragment.handleBackPress, acting on ACTION_UP only
 * so one press counts once; returning false leaves the event unconsumed.
 */
package com.ixnenia.android.fragment;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final HomeFragment fragment;

    BackKeyListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP)
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fragment.handleBackPress();
            }
        return false;
    }
}
