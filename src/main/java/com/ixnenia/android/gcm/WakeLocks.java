package com.ixnenia.android.gcm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds at most one wake lock. Acquiring again releases the previous lock first, and releasing
 * does nothing when no lock is held.
 */
public abstract class WakeLocks {

	private static PowerManager.WakeLock wakeLock;

	public static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}

	public static void acquireWakeLock(final Context context) {
		if (wakeLock != null) {
			wakeLock.release();
		}
		final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// full wake lock that also turns the screen on and keeps it on briefly after release
		wakeLock = powerManager.newWakeLock(
        PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,  "WakeLock");
		wakeLock.acquire();
	}
}
