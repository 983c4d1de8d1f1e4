/*
 * Single-string callback; UserDetailTask passes it the Xu value it reads.
 */
package com.ixnenia.android.utils;

public interface ResultCallback {
	void onResult(String result);
}
