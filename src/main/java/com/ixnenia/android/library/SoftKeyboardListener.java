package com.ixnenia.android.library;

/**
 * Told when the soft keyboard watched by a SoftKeyboard opens or closes.
 */
public interface SoftKeyboardListener {

	void onSoftKeyboardHide();

	void onSoftKeyboardShow();
}
