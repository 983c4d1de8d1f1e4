package com.dortero.sdk.android.widget;

/**
 * Enumeration of sides.
 */
enum Side {

    /**
     * Left side position.
     */
    LEFT,

    /**
     * Right side position.
     */
    RIGHT;
}
