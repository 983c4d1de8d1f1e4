package com.dortero.sdk.android.util;

/**
 * Writes the base-64 form of the input into buffer, which the caller sizes (see Base64.encode).
 */
class Base64Encoder extends Base64Coder
{
  private static final byte[] ALPHABET =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

  public final boolean doPadding = true;
  // When set, a line terminator follows every 57 input bytes and the last line.
  public final boolean breakLines = false;
  public final boolean useCrLf = false;

  public Base64Encoder()
  {
  }

  public boolean process(byte[] input, int len)
  {
    int lineBytes = 0;
    for (int i = 0; i < len; i += 3)
    {
      int n = Math.min(3, len - i);
      int v = (input[i] & 0xff) << 16;
      if (n > 1) v |= (input[i + 1] & 0xff) << 8;
      if (n > 2) v |= input[i + 2] & 0xff;
      buffer[position++] = ALPHABET[(v >> 18) & 0x3f];
      buffer[position++] = ALPHABET[(v >> 12) & 0x3f];
      if (n > 1) buffer[position++] = ALPHABET[(v >> 6) & 0x3f];
      else if (doPadding) buffer[position++] = '=';
      if (n > 2) buffer[position++] = ALPHABET[v & 0x3f];
      else if (doPadding) buffer[position++] = '=';
      lineBytes += n;
      if (breakLines && (lineBytes == 57 || i + n >= len))
      {
        if (useCrLf) buffer[position++] = '\r';
        buffer[position++] = '\n';
        lineBytes = 0;
      }
    }
    return true;
  }
}
