/*
 * Reacts to soft-keyboard visibility changes in the promotion fragment by posting delayed work to
 * the main looper. ShowGiftRunnable runs 200 ms after the keyboard hides, and HideViewRunnable
 * runs 500 ms after it shows.
 */
package com.ixnenia.android.fragment;

import android.os.Handler;
import android.os.Looper;

import com.ixnenia.android.library.SoftKeyboardListener;

final class KeyboardVisibilityListener implements
		SoftKeyboardListener {

	final PromotionShareFragment host;

	KeyboardVisibilityListener(PromotionShareFragment promotionShareFragment) {
		this.host = promotionShareFragment;
	}

	@Override
	public final void onSoftKeyboardHide() {
		Handler mainHandler = new Handler(
				Looper.getMainLooper());
		mainHandler.postDelayed(new ShowGiftRunnable(this), 200);
	}

	@Override
	public final void onSoftKeyboardShow() {
		Handler mainHandler = new Handler(
				Looper.getMainLooper());
		mainHandler.postDelayed(new HideViewRunnable(this), 500);
	}

}
