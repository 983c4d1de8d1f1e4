/*
 * Handles the display-message broadcast by taking the shared full wake lock and releasing it at
 * once, which briefly wakes the screen. The message extra is not read.
 */
package com.ixnenia.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GcmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        WakeLocks.acquireWakeLock(context);
        WakeLocks.releaseWakeLock();
    }
}
