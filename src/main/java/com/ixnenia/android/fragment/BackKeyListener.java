package com.ixnenia.android.fragment;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final HomeFragment fragment;

    BackKeyListener(HomeFragment paramHomeFragment) {
        fragment = paramHomeFragment;
    }

    /**
     * Acts only on ACTION_UP, so one press counts once. It returns false, so the event is not
     * consumed.
     */
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)
            if (paramInt == KeyEvent.KEYCODE_BACK) {
                fragment.handleBackPress();
            }
        return false;
    }
}
