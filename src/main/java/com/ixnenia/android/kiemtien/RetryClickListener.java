/*
 * Retry button handler that shows the waiting bar, then either reruns the version check at once
 * when a registration id exists, or resets retryCount and schedules delayedRunnable after 2000 ms.
 */
package com.ixnenia.android.kiemtien;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ixnenia.android.utils.AppGlobals;

final class RetryClickListener implements View.OnClickListener {
	final SplashScreen screen;
	RetryClickListener(SplashScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void onClick(View view) {
		this.screen.retryText.setVisibility(View.INVISIBLE);
	    this.screen.waitingBar.setVisibility(View.VISIBLE);
		
	    if (!TextUtils.isEmpty(AppGlobals.deviceInfo.getRegistrationId())) {
			new VersionCheckTask(this.screen).execute(new String[]{this.screen.versionName});
		} else {
			this.screen.retryCount = 0;
			if (this.screen.handler == null) {
				this.screen.handler = new Handler();
			} else {
				// Removing first leaves only one pending delayedRunnable when retry is tapped
				// repeatedly.
				this.screen.handler.removeCallbacks(this.screen.delayedRunnable);
			}
			this.screen.handler.postDelayed(this.screen.delayedRunnable, 2000);
		}
	}
}
