package com.ixnenia.android.library.crypto;

import android.util.Base64;

/**
 * Reversible text encoding around the server cipher: transform turns the plain bytes into Base64
 * text before encryption and decode(byte[]) turns the decrypted bytes back, dropping the block
 * padding that follows the text; encode/decode(String) carry the cipher bytes as Base64.
 */
public final class CryptoUtils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static byte[] transform(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] data) {
		int length = data.length;
		// Base64 text never holds control bytes, so the padding bytes at the end are cut off
		while (length > 0 && (data[length - 1] & 0xFF) <= ' ') {
			length--;
		}
		return Base64.decode(data, 0, length, Base64.DEFAULT);
	}
}
