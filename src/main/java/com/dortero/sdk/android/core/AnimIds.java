/*
 * Two int animation ids with consecutive values 2130968589 and 2130968590; no methods.
 */
package com.dortero.sdk.android.core;

public final class AnimIds {

    public static final int com_dortero_infinite_rotate = 2130968589;

    public static final int com_dortero_linear_interpolator = 2130968590;
}
