/*
 * Converts between base-64 text and bytes. Each direction sizes its output buffer before running
 * Base64Decoder or Base64Encoder over the input. Decoding sizes the buffer from an upper bound and
 * then trims it to the bytes written. Encoding computes the exact length from the encoder's
 * padding and line-break settings.
 */
package com.dortero.sdk.android.util;

import java.io.UnsupportedEncodingException;

public class Base64
{
  public static byte[] decode(String s)
  {
    // Uses the platform default charset to turn the characters into bytes.
    byte[] data = s.getBytes();

    // An upper bound on the output size: for "QUJD", 4 characters give 3 bytes, but padding
    // characters make the real output shorter.
    int len = 3 * data.length / 4;
    Base64Decoder decoder = new Base64Decoder(new byte[len]);
    if (!decoder.process(data, data.length))
    {
      // The coder signals malformed input by returning false.
      throw new IllegalArgumentException("bad base-64");
    }
    byte[] outbuf = decoder.buffer;
    if (decoder.position == outbuf.length)
    {
      return outbuf;
    }
    // The output is trimmed when fewer bytes were written than the bound, e.g. "QQ==" allows for 3
    // bytes but writes only 1.
    byte[] result = new byte[decoder.position];
    System.arraycopy(outbuf, 0, result, 0, decoder.position);
    return result;
  }

  public static String encode(byte[] data)
  {
    try
    {
      int len = data.length;
      Base64Encoder encoder = new Base64Encoder();

      // Full groups of 3 bytes give 4 characters each. With 5 input bytes this is 4; padding adds
      // 4 more (8 in all), while no padding adds 3 for a remainder of 2 (7 in all).
      int output_len = len / 3 * 4;
      if (encoder.doPadding)
      {
        if (len % 3 > 0)
        {
          output_len += 4;
        }
      }
      else
        switch (len % 3)
        {
        case 1:
          output_len += 2;
          break;
        case 2:
          output_len += 3;
        }
      if ((encoder.breakLines) && (len > 0))
      {
        // every 57 input bytes form one output line
        int lines = (len - 1) / 57 + 1;
        int terminator_len = encoder.useCrLf ? 2 : 1;
        // With 100 bytes there are 99/57+1 = 2 lines, each adding a 1- or 2-byte terminator.
        output_len += lines * terminator_len;
      }

      encoder.buffer = new byte[output_len];
      encoder.process(data, len);

      // Checks that the computed length exactly matched what the encoder wrote.
      assert encoder.position == output_len;
      byte[] outbuf = encoder.buffer;
      return new String(outbuf, "US-ASCII");
    }
    catch (UnsupportedEncodingException e)
    {
      // Every Java platform must support US-ASCII, so this branch is not expected to run.
      throw new AssertionError(e);
    }
  }
}
