package com.dortero.sdk.android.util;

/**
 * Reads base-64 text into the given buffer; position ends at the number of bytes written.
 * Line breaks and spaces are skipped; padding ends the input.
 */
class Base64Decoder extends Base64Coder
{
  public Base64Decoder(byte[] output)
  {
    this.buffer = output;
  }

  /**
   * Returns false on a character outside the alphabet or a dangling single character.
   */
  public boolean process(byte[] input, int len)
  {
    int value = 0;
    int count = 0;
    for (int i = 0; i < len; i++)
    {
      int c = input[i];
      int d;
      if (c >= 'A' && c <= 'Z') d = c - 'A';
      else if (c >= 'a' && c <= 'z') d = c - 'a' + 26;
      else if (c >= '0' && c <= '9') d = c - '0' + 52;
      else if (c == '+') d = 62;
      else if (c == '/') d = 63;
      else if (c == '=') break;
      else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') continue;
      else return false;
      value = (value << 6) | d;
      count++;
      if (count == 4)
      {
        buffer[position++] = (byte) (value >> 16);
        buffer[position++] = (byte) (value >> 8);
        buffer[position++] = (byte) value;
        value = 0;
        count = 0;
      }
    }
    if (count == 1) return false;
    if (count == 2) buffer[position++] = (byte) (value >> 4);
    if (count == 3)
    {
      buffer[position++] = (byte) (value >> 10);
      buffer[position++] = (byte) (value >> 2);
    }
    return true;
  }
}
