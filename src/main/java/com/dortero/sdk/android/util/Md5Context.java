/*
 * Holds hashing state: a 64-byte block buffer, a running bit count and four 32-bit words set to
 * fixed starting values. The copy constructor copies all three into freshly allocated arrays.
 */
package com.dortero.sdk.android.util;

final class Md5Context {
	byte[] buffer;
	long bitCount;
	int[] state;

	public Md5Context() {
		buffer = new byte[64];
		bitCount = 0;
		state = new int[4];
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;

	}

	/** Creates a copy of the given Md5Context */
	public Md5Context(Md5Context source) {
		this();
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = source.buffer[i];
		}
		for (int i = 0; i < state.length; i++) {
			state[i] = source.state[i];
		}
		bitCount = source.bitCount;
	}

}
