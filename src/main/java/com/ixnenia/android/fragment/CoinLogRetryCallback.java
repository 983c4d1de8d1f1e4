package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

/**
 * Handles the retry dialog. Yes reruns the coin log request with the fragment's current paging
 * flags; no does nothing.
 */
final class CoinLogRetryCallback implements DialogCallback {
    final CoinLogFragment fragment;

    CoinLogRetryCallback(CoinLogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The positive action has been chosen by the user.
     */
    @Override
    public final void onConfirm() {
        new ServerRequestTask(fragment).execute("");
    }

    /**
     * The negative action has been chosen by the user.
     */
    @Override
    public final void onCancel() {
    }
}
