/*
 * Receives the accept or decline outcome of a Utilities confirm dialog.
 */
package com.ixnenia.android.utils;

public interface DialogCallback {
	
	void onConfirm();

	void onCancel();
}
