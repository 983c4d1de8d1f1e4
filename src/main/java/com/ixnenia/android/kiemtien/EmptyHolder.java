/*
 * Public final class with no members.
 */
package com.ixnenia.android.kiemtien;

public final class EmptyHolder {
}
