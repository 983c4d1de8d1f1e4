/*
 * Receives the mobile and name entered in Utilities.showInputDialog's dialog.
 */
package com.ixnenia.android.utils;

public interface InputCallback {
	
	void onInput(String mobile, String name);
}
