/*
 * Counts down five seconds, doing nothing on each one-second tick, then clears
 * HomeFragment.exitPending so a later Back press warns again.
 */
package com.ixnenia.android.fragment;

import android.os.CountDownTimer;

final class ExitTimer extends CountDownTimer {
    final HomeFragment fragment;

    ExitTimer(HomeFragment homeFragment) {
        super(5000, 1000);
        fragment = homeFragment;
    }

    public final void onFinish() {
        fragment.exitPending = false;
    }

    public final void onTick(long millisUntilFinished) {

    }
}
