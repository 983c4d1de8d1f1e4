package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

/**
 * Handles the retry dialog. Yes reruns the gift log request with the fragment's current paging
 * flags; no does nothing.
 */
final class GiftLogRetryCallback implements DialogCallback {
    final GiftLogFragment fragment;

    GiftLogRetryCallback(GiftLogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The positive action has been chosen by the user.
     */
    @Override
    public final void onConfirm() {
        new GiftLogLoadTask(fragment).execute("");
    }

    /**
     * The negative action has been chosen by the user.
     */
    @Override
    public final void onCancel() {
    }
}
