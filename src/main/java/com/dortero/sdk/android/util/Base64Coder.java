/*
 * Holds the output state that the base-64 coders share: the buffer and the number of bytes written
 * into it.
 */
package com.dortero.sdk.android.util;

abstract class Base64Coder
{
  public int position;
  public byte[] buffer;
}
