package com.ixnenia.android.kiemtien;

import android.text.TextUtils;
import android.view.View;

import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.gcm.GcmManager;

final class RetryRunnable implements Runnable
{
	final SplashScreen screen;
	RetryRunnable(SplashScreen screen)
	{
		this.screen = screen;
	}
	@Override
	public final void run()
	{
		if(screen.retryCount >= 2)
			screen.waitingBar.setVisibility(View.VISIBLE);
		if(screen.retryCount > 4)
		{
			GcmManager.setStringPref(screen, "KEY_DEVICE_REG_ID", "ERROR_REG");
		}
		screen.retryCount++;
		if(TextUtils.isEmpty(AppGlobals.deviceInfo.getRegistrationId()))
		{
			screen.handler.removeCallbacks(this);
			screen.handler.postDelayed(screen.delayedRunnable, 1800);
			return;
		}
		VersionCheckTask task = new VersionCheckTask(screen);
		task.execute(screen.versionName);
	}
}
