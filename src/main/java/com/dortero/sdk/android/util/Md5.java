/*
 * Computes an MD5 digest of a string's bytes and returns it as lowercase hex. digestHex builds an
 * instance whose constructor feeds the bytes through update, which buffers partial 64-byte blocks
 * in a context and hands each full block to processBlock. finish then pads a separate context
 * built from the running one, appends the length, and turns the four state words into 16
 * little-endian bytes. The padded context is cached in finalState until the next update clears it,
 * so the running context stays open for more input.
 */
package com.dortero.sdk.android.util;

public final class Md5 {
	/**
	 * Indexed by a 4-bit nibble value, 0 to 15, to give the lowercase hex character for it.
	 */
	private static final char[] HEX_DIGITS = new char[] 
	        {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		    /**
		     * Source of padding bytes for finish; the static block sets only the first byte, so it
		     * reads as one high-bit byte followed by 63 zeros.
		     */
		    private static final byte[] PADDING = new byte[64];
		    /**
		     * Running context that update absorbs input into; finish pads another context built
		     * from it rather than padding this one.
		     */
		    private Md5Context state = new Md5Context();
		    /**
		     * Cached padded context from the last finish call; null means it must be recomputed.
		     */
		    private Md5Context finalState = null;
		    
		    /**
		     * Absorbs inputLen bytes of input into the given context, hashing every complete
		     * 64-byte block and keeping the leftover bytes in the context buffer for the next
		     * call.
		     */
		    private final void update(Md5Context state, byte[] input, int inputLen) {
		        // Any new input makes a cached digest stale, so the cache is dropped here.
		        this.finalState = null;
		        // Clamps the requested length so reads never run past the end of the array.
		        if(inputLen > input.length) {
		            inputLen = input.length;
		        }

		        // The low six bits of the byte count give how many bytes already sit in the
		        // 64-byte buffer; the count is taken before it is increased by this input.
		        int bufferNdx = (int)(state.bitCount & 63L);
		        state.bitCount += (long)inputLen;
		        int partLen = 64 - bufferNdx;
		        int i = 0;
		        int start = 0;
		        // Example: 10 bytes buffered and 100 new bytes gives partLen 54; those 54 fill and
		        // flush the buffer, no further full block fits since 54 + 63 is not below 100, and
		        // the last 46 bytes are kept, matching the new count 110 & 63 = 46.
		        if(inputLen >= partLen) {
		            int[] work = new int[16];
		            // With an empty buffer partLen is 64, so the copy is skipped and full blocks
		            // are hashed straight from input starting at 0.
		            if(partLen != 64) {
		                for(; i < partLen; ++i) {
		                    state.buffer[i + bufferNdx] = input[i];
		                }

		                processBlock(state, state.buffer, 0, work);
		                i = partLen;
		            }

		           
		            // Hashes whole blocks in place from input while at least 64 bytes remain from
		            // i onward.
		            for(; i + 63 < inputLen; i += 64) {
		                processBlock(state, input, i, work);
		            }

		            // After flushing, leftover bytes go at the start of the buffer, beginning at
		            // input index start.
		            bufferNdx = 0;
		            start = i;
		        }

		        // keep the unprocessed tail in the buffer
		        for(i = start; i < inputLen; ++i) {
		            state.buffer[bufferNdx + i - start] = input[i];
		        }

		    }

		    /**
		     * Mixes one 64-byte block starting at offset into the four state words, using scratch
		     * as the 16-word message array so update can reuse one array across blocks.
		     */
		    private static void processBlock(Md5Context state, byte[] buffer, int offset, int[] scratch) {
		        int x0 = state.state[0];
		        int x1 = state.state[1];
		        int x2 = state.state[2];
		        int x3 = state.state[3];
		        // Each word is read little-endian; the top byte is left unmasked because shifting
		        // it by 24 drops its sign-extension bits anyway.
		        scratch[0] = buffer[offset] & 255 | (buffer[offset + 1] & 255) << 8 | (buffer[offset + 2] & 255) << 16 | buffer[offset + 3] << 24;
		        scratch[1] = buffer[offset + 4] & 255 | (buffer[offset + 5] & 255) << 8 | (buffer[offset + 6] & 255) << 16 | buffer[offset + 7] << 24;
		        scratch[2] = buffer[offset + 8] & 255 | (buffer[offset + 9] & 255) << 8 | (buffer[offset + 10] & 255) << 16 | buffer[offset + 11] << 24;
		        scratch[3] = buffer[offset + 12] & 255 | (buffer[offset + 13] & 255) << 8 | (buffer[offset + 14] & 255) << 16 | buffer[offset + 15] << 24;
		        scratch[4] = buffer[offset + 16] & 255 | (buffer[offset + 17] & 255) << 8 | (buffer[offset + 18] & 255) << 16 | buffer[offset + 19] << 24;
		        scratch[5] = buffer[offset + 20] & 255 | (buffer[offset + 21] & 255) << 8 | (buffer[offset + 22] & 255) << 16 | buffer[offset + 23] << 24;
		        scratch[6] = buffer[offset + 24] & 255 | (buffer[offset + 25] & 255) << 8 | (buffer[offset + 26] & 255) << 16 | buffer[offset + 27] << 24;
		        scratch[7] = buffer[offset + 28] & 255 | (buffer[offset + 29] & 255) << 8 | (buffer[offset + 30] & 255) << 16 | buffer[offset + 31] << 24;
		        scratch[8] = buffer[offset + 32] & 255 | (buffer[offset + 33] & 255) << 8 | (buffer[offset + 34] & 255) << 16 | buffer[offset + 35] << 24;
		        scratch[9] = buffer[offset + 36] & 255 | (buffer[offset + 37] & 255) << 8 | (buffer[offset + 38] & 255) << 16 | buffer[offset + 39] << 24;
		        scratch[10] = buffer[offset + 40] & 255 | (buffer[offset + 41] & 255) << 8 | (buffer[offset + 42] & 255) << 16 | buffer[offset + 43] << 24;
		        scratch[11] = buffer[offset + 44] & 255 | (buffer[offset + 45] & 255) << 8 | (buffer[offset + 46] & 255) << 16 | buffer[offset + 47] << 24;
		        scratch[12] = buffer[offset + 48] & 255 | (buffer[offset + 49] & 255) << 8 | (buffer[offset + 50] & 255) << 16 | buffer[offset + 51] << 24;
		        scratch[13] = buffer[offset + 52] & 255 | (buffer[offset + 53] & 255) << 8 | (buffer[offset + 54] & 255) << 16 | buffer[offset + 55] << 24;
		        scratch[14] = buffer[offset + 56] & 255 | (buffer[offset + 57] & 255) << 8 | (buffer[offset + 58] & 255) << 16 | buffer[offset + 59] << 24;
		        scratch[15] = buffer[offset + 60] & 255 | (buffer[offset + 61] & 255) << 8 | (buffer[offset + 62] & 255) << 16 | buffer[offset + 63] << 24;
		        // First group of 16 steps: each picks bits of the third or fourth word by the
		        // second, adds a message word and a fixed constant, rotates, then adds the next
		        // word, rotating roles among x0..x3.
		        x0 += (x1 & x2 | ~x1 & x3) + scratch[0] - 680876936;
		        x0 = (x0 << 7 | x0 >>> 25) + x1;
		        x3 += (x0 & x1 | ~x0 & x2) + scratch[1] - 389564586;
		        x3 = (x3 << 12 | x3 >>> 20) + x0;
		        x2 += (x3 & x0 | ~x3 & x1) + scratch[2] + 606105819;
		        x2 = (x2 << 17 | x2 >>> 15) + x3;
		        x1 += (x2 & x3 | ~x2 & x0) + scratch[3] - 1044525330;
		        x1 = (x1 << 22 | x1 >>> 10) + x2;
		        x0 += (x1 & x2 | ~x1 & x3) + scratch[4] - 176418897;
		        x0 = (x0 << 7 | x0 >>> 25) + x1;
		        x3 += (x0 & x1 | ~x0 & x2) + scratch[5] + 1200080426;
		        x3 = (x3 << 12 | x3 >>> 20) + x0;
		        x2 += (x3 & x0 | ~x3 & x1) + scratch[6] - 1473231341;
		        x2 = (x2 << 17 | x2 >>> 15) + x3;
		        x1 += (x2 & x3 | ~x2 & x0) + scratch[7] - 45705983;
		        x1 = (x1 << 22 | x1 >>> 10) + x2;
		        x0 += (x1 & x2 | ~x1 & x3) + scratch[8] + 1770035416;
		        x0 = (x0 << 7 | x0 >>> 25) + x1;
		        x3 += (x0 & x1 | ~x0 & x2) + scratch[9] - 1958414417;
		        x3 = (x3 << 12 | x3 >>> 20) + x0;
		        x2 += (x3 & x0 | ~x3 & x1) + scratch[10] - 42063;
		        x2 = (x2 << 17 | x2 >>> 15) + x3;
		        x1 += (x2 & x3 | ~x2 & x0) + scratch[11] - 1990404162;
		        x1 = (x1 << 22 | x1 >>> 10) + x2;
		        x0 += (x1 & x2 | ~x1 & x3) + scratch[12] + 1804603682;
		        x0 = (x0 << 7 | x0 >>> 25) + x1;
		        x3 += (x0 & x1 | ~x0 & x2) + scratch[13] - 40341101;
		        x3 = (x3 << 12 | x3 >>> 20) + x0;
		        x2 += (x3 & x0 | ~x3 & x1) + scratch[14] - 1502002290;
		        x2 = (x2 << 17 | x2 >>> 15) + x3;
		        x1 += (x2 & x3 | ~x2 & x0) + scratch[15] + 1236535329;
		        x1 = (x1 << 22 | x1 >>> 10) + x2;
		        // Second group uses a different selector function, visits the message words in a
		        // different order and rotates by 5, 9, 14 and 20.
		        x0 += (x1 & x3 | x2 & ~x3) + scratch[1] - 165796510;
		        x0 = (x0 << 5 | x0 >>> 27) + x1;
		        x3 += (x0 & x2 | x1 & ~x2) + scratch[6] - 1069501632;
		        x3 = (x3 << 9 | x3 >>> 23) + x0;
		        x2 += (x3 & x1 | x0 & ~x1) + scratch[11] + 643717713;
		        x2 = (x2 << 14 | x2 >>> 18) + x3;
		        x1 += (x2 & x0 | x3 & ~x0) + scratch[0] - 373897302;
		        x1 = (x1 << 20 | x1 >>> 12) + x2;
		        x0 += (x1 & x3 | x2 & ~x3) + scratch[5] - 701558691;
		        x0 = (x0 << 5 | x0 >>> 27) + x1;
		        x3 += (x0 & x2 | x1 & ~x2) + scratch[10] + 38016083;
		        x3 = (x3 << 9 | x3 >>> 23) + x0;
		        x2 += (x3 & x1 | x0 & ~x1) + scratch[15] - 660478335;
		        x2 = (x2 << 14 | x2 >>> 18) + x3;
		        x1 += (x2 & x0 | x3 & ~x0) + scratch[4] - 405537848;
		        x1 = (x1 << 20 | x1 >>> 12) + x2;
		        x0 += (x1 & x3 | x2 & ~x3) + scratch[9] + 568446438;
		        x0 = (x0 << 5 | x0 >>> 27) + x1;
		        x3 += (x0 & x2 | x1 & ~x2) + scratch[14] - 1019803690;
		        x3 = (x3 << 9 | x3 >>> 23) + x0;
		        x2 += (x3 & x1 | x0 & ~x1) + scratch[3] - 187363961;
		        x2 = (x2 << 14 | x2 >>> 18) + x3;
		        x1 += (x2 & x0 | x3 & ~x0) + scratch[8] + 1163531501;
		        x1 = (x1 << 20 | x1 >>> 12) + x2;
		        x0 += (x1 & x3 | x2 & ~x3) + scratch[13] - 1444681467;
		        x0 = (x0 << 5 | x0 >>> 27) + x1;
		        x3 += (x0 & x2 | x1 & ~x2) + scratch[2] - 51403784;
		        x3 = (x3 << 9 | x3 >>> 23) + x0;
		        x2 += (x3 & x1 | x0 & ~x1) + scratch[7] + 1735328473;
		        x2 = (x2 << 14 | x2 >>> 18) + x3;
		        x1 += (x2 & x0 | x3 & ~x0) + scratch[12] - 1926607734;
		        x1 = (x1 << 20 | x1 >>> 12) + x2;
		        // Third group combines the three other words with XOR and rotates by 4, 11, 16 and
		        // 23.
		        x0 += (x1 ^ x2 ^ x3) + scratch[5] - 378558;
		        x0 = (x0 << 4 | x0 >>> 28) + x1;
		        x3 += (x0 ^ x1 ^ x2) + scratch[8] - 2022574463;
		        x3 = (x3 << 11 | x3 >>> 21) + x0;
		        x2 += (x3 ^ x0 ^ x1) + scratch[11] + 1839030562;
		        x2 = (x2 << 16 | x2 >>> 16) + x3;
		        x1 += (x2 ^ x3 ^ x0) + scratch[14] - 35309556;
		        x1 = (x1 << 23 | x1 >>> 9) + x2;
		        x0 += (x1 ^ x2 ^ x3) + scratch[1] - 1530992060;
		        x0 = (x0 << 4 | x0 >>> 28) + x1;
		        x3 += (x0 ^ x1 ^ x2) + scratch[4] + 1272893353;
		        x3 = (x3 << 11 | x3 >>> 21) + x0;
		        x2 += (x3 ^ x0 ^ x1) + scratch[7] - 155497632;
		        x2 = (x2 << 16 | x2 >>> 16) + x3;
		        x1 += (x2 ^ x3 ^ x0) + scratch[10] - 1094730640;
		        x1 = (x1 << 23 | x1 >>> 9) + x2;
		        x0 += (x1 ^ x2 ^ x3) + scratch[13] + 681279174;
		        x0 = (x0 << 4 | x0 >>> 28) + x1;
		        x3 += (x0 ^ x1 ^ x2) + scratch[0] - 358537222;
		        x3 = (x3 << 11 | x3 >>> 21) + x0;
		        x2 += (x3 ^ x0 ^ x1) + scratch[3] - 722521979;
		        x2 = (x2 << 16 | x2 >>> 16) + x3;
		        x1 += (x2 ^ x3 ^ x0) + scratch[6] + 76029189;
		        x1 = (x1 << 23 | x1 >>> 9) + x2;
		        x0 += (x1 ^ x2 ^ x3) + scratch[9] - 640364487;
		        x0 = (x0 << 4 | x0 >>> 28) + x1;
		        x3 += (x0 ^ x1 ^ x2) + scratch[12] - 421815835;
		        x3 = (x3 << 11 | x3 >>> 21) + x0;
		        x2 += (x3 ^ x0 ^ x1) + scratch[15] + 530742520;
		        x2 = (x2 << 16 | x2 >>> 16) + x3;
		        x1 += (x2 ^ x3 ^ x0) + scratch[2] - 995338651;
		        x1 = (x1 << 23 | x1 >>> 9) + x2;
		        // Fourth group uses XOR with an OR against a complemented word and rotates by 6,
		        // 10, 15 and 21.
		        x0 += (x2 ^ (x1 | ~x3)) + scratch[0] - 198630844;
		        x0 = (x0 << 6 | x0 >>> 26) + x1;
		        x3 += (x1 ^ (x0 | ~x2)) + scratch[7] + 1126891415;
		        x3 = (x3 << 10 | x3 >>> 22) + x0;
		        x2 += (x0 ^ (x3 | ~x1)) + scratch[14] - 1416354905;
		        x2 = (x2 << 15 | x2 >>> 17) + x3;
		        x1 += (x3 ^ (x2 | ~x0)) + scratch[5] - 57434055;
		        x1 = (x1 << 21 | x1 >>> 11) + x2;
		        x0 += (x2 ^ (x1 | ~x3)) + scratch[12] + 1700485571;
		        x0 = (x0 << 6 | x0 >>> 26) + x1;
		        x3 += (x1 ^ (x0 | ~x2)) + scratch[3] - 1894986606;
		        x3 = (x3 << 10 | x3 >>> 22) + x0;
		        x2 += (x0 ^ (x3 | ~x1)) + scratch[10] - 1051523;
		        x2 = (x2 << 15 | x2 >>> 17) + x3;
		        x1 += (x3 ^ (x2 | ~x0)) + scratch[1] - 2054922799;
		        x1 = (x1 << 21 | x1 >>> 11) + x2;
		        x0 += (x2 ^ (x1 | ~x3)) + scratch[8] + 1873313359;
		        x0 = (x0 << 6 | x0 >>> 26) + x1;
		        x3 += (x1 ^ (x0 | ~x2)) + scratch[15] - 30611744;
		        x3 = (x3 << 10 | x3 >>> 22) + x0;
		        x2 += (x0 ^ (x3 | ~x1)) + scratch[6] - 1560198380;
		        x2 = (x2 << 15 | x2 >>> 17) + x3;
		        x1 += (x3 ^ (x2 | ~x0)) + scratch[13] + 1309151649;
		        x1 = (x1 << 21 | x1 >>> 11) + x2;
		        x0 += (x2 ^ (x1 | ~x3)) + scratch[4] - 145523070;
		        x0 = (x0 << 6 | x0 >>> 26) + x1;
		        x3 += (x1 ^ (x0 | ~x2)) + scratch[11] - 1120210379;
		        x3 = (x3 << 10 | x3 >>> 22) + x0;
		        x2 += (x0 ^ (x3 | ~x1)) + scratch[2] + 718787259;
		        x2 = (x2 << 15 | x2 >>> 17) + x3;
		        x1 += (x3 ^ (x2 | ~x0)) + scratch[9] - 343485551;
		        x1 = (x1 << 21 | x1 >>> 11) + x2;
		        // Adding the block result onto the previous state, rather than replacing it,
		        // chains each block to all earlier ones.
		        state.state[0] += x0;
		        state.state[1] += x1;
		        state.state[2] += x2;
		        state.state[3] += x3;
		        System.gc();
		    }
		    
		    /**
		     * Returns the 16-byte digest of everything absorbed so far; synchronized so the cache
		     * check and fill happen as one step.
		     */
		    private synchronized byte[] finish() {
		        if(this.finalState == null) {
		            Md5Context padded = new Md5Context(this.state);
		            // The length must be captured before padding changes the count; shifting the
		            // byte count left by 3 gives the low 32 bits of the bit length and shifting
		            // right by 29 gives the high bits.
		            byte[] lengthBytes = wordsToBytes(new int[]{(int)(padded.bitCount << 3), (int)(padded.bitCount >> 29)}, 8);
		            int padLength = (int)(padded.bitCount & 63L);
		            // Pads so the buffered length reaches 56 modulo 64, leaving room for the 8
		            // length bytes; 10 buffered bytes need 46, while 60 buffered bytes need 60,
		            // spilling into a second block.
		            padLength = padLength < 56?56 - padLength:120 - padLength;
		            this.update(padded, PADDING, padLength);
		            this.update(padded, lengthBytes, 8);
		            this.finalState = padded;
		        }

		        return wordsToBytes(this.finalState.state, 16);
		    }

		    /**
		     * Writes each int as four little-endian bytes; nbytes is expected to be a multiple of
		     * 4 no larger than four times words.length.
		     */
		    private static final byte[] wordsToBytes(int[] words, int nbytes) {
		        byte[] bytes = new byte[nbytes];

		        int i;
		        int wordNdx;
		        for(i = 0; i < nbytes; i += 4) {
		            wordNdx = i / 4;
		            bytes[i] = (byte)(words[wordNdx] & 255);
		            bytes[i + 1] = (byte)(words[wordNdx] >>> 8 & 255);
		            bytes[i + 2] = (byte)(words[wordNdx] >>> 16 & 255);
		            bytes[i + 3] = (byte)(words[wordNdx] >>> 24 & 255);
		        }

		        return bytes;
		    }

		    /**
		     * With null data the field initializer's fresh context is kept, so finish yields the
		     * digest of empty input.
		     */
		    private Md5(byte[] data) {
		        if (data != null) {
		            this.state = new Md5Context();
		            this.update(this.state, data, data.length);
		        } 
		    }

		    /**
		     * Returns the lowercase hex MD5 digest of the string's bytes.
		     */
		    public static String digestHex(String data) {
		      
		    // getBytes with no argument uses the platform default charset, so non-ASCII text can
		    // hash differently across platforms; a null string throws here.
		    byte[] bytes=data.getBytes();
		        byte[] digest = (new Md5(bytes)).finish();
		        char[] hex = new char[digest.length * 2];

		        int i;
		        int j;
		        // Each digest byte gives two characters, high nibble first, so 16 bytes give 32
		        // characters; a byte of -85 sign-extends, yet >>> 4 & 15 still yields 10 and & 15
		        // yields 11, producing "ab".
		        for(i = j = 0; i < digest.length; j += 2) {
		            hex[j] = HEX_DIGITS[digest[i] >>> 4 & 15];
		            hex[j + 1] = HEX_DIGITS[digest[i] & 15];
		            ++i;
		        }

		        return new String(hex);
		    }

		    static {
		        // Sets the first padding byte to 0x80 as a signed byte; the other 63 stay zero.
		        PADDING[0] = -128;
		    }
}
