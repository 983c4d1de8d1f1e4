package com.ixnenia.android.kiemtien;

import com.ixnenia.android.gcm.GcmManager;

/**
 * Lớp xử lý khởi tạo cho MainActivity <br>
 * @see MainActivity
 * @see GcmManager
 */
final class InitRunnable implements Runnable {
	final MainActivity activity;
	InitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		GcmManager.register(this.activity);
	}
}
