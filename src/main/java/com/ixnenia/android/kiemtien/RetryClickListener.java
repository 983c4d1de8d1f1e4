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
		this.screen.actionLayout.setVisibility(View.INVISIBLE);
	    this.screen.loadingView.setVisibility(View.VISIBLE);
		
	    if (!TextUtils.isEmpty(AppGlobals.progressHelper.getRegistrationId())) {
			new LoginTask(this.screen, (byte) 0).execute(new String[]{this.screen.loginUrl});
		} else {
			this.screen.retryCount = 0;
			if (this.screen.retryHandler == null) {
				this.screen.retryHandler = new Handler();
			} else {
				this.screen.retryHandler.removeCallbacks(this.screen.retryRunnable);
			}
			this.screen.retryHandler.postDelayed(this.screen.retryRunnable, 2000);
		}
	}
}
