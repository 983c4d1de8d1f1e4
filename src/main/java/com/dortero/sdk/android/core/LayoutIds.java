package com.dortero.sdk.android.core;

/**
 * Declares no constants, so nothing can be read from it.
 */
public final class LayoutIds {
}
