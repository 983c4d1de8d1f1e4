/*
 * Hides the splash screen's download progress bar and percent text and shows a long toast with the
 * download_app_error message.
 */
package com.ixnenia.android.kiemtien;

import android.view.View;
import android.widget.Toast;

final class DownloadErrorRunnable implements Runnable {
	final SplashScreen screen;
	DownloadErrorRunnable(SplashScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void run() {
		this.screen.downloadBar.setVisibility(View.INVISIBLE);
		this.screen.percentText.setVisibility(View.INVISIBLE);
		Toast.makeText(this.screen, this.screen.getResources().getString(R.string.download_app_error), Toast.LENGTH_LONG).show();
	}
}
