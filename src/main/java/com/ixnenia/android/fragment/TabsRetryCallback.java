/*
 * Handles the retry prompt after a failed tab load: confirming starts a fresh TabsLoadTask,
 * cancelling reveals HomeFragment's retry button for a later attempt.
 */
package com.ixnenia.android.fragment;

import android.view.View;

import com.ixnenia.android.utils.DialogCallback;

final class TabsRetryCallback implements DialogCallback {
    final HomeFragment fragment;

    TabsRetryCallback(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    public final void onCancel() {
        fragment.retryButton.setVisibility(View.VISIBLE);
    }

    public final void onConfirm() {
        new TabsLoadTask(fragment).execute("");
    }
}
