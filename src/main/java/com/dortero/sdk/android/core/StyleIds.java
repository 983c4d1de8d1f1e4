package com.dortero.sdk.android.core;

/**
 * Defines constants for storing styleable attribute sets.
 * <p/>
 */
public final class StyleIds {

    /**
     * Attributes of KulTextView: index 0 is AttrIds.typeface.
     */
    public static final int[] KulTextView = {AttrIds.typeface};

}
