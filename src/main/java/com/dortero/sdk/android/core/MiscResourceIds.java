package com.dortero.sdk.android.core;

/**
 * Defines constants for storing miscellaneous resource ids.
 * <p/>
 */
public final class MiscResourceIds {

    /**
     * These two ids are consecutive, so swapping names still resolves.
     */
    public static final int asvnkeystore = 2131034112;

    public static final int roboto_light = 2131034113;


}
