/*
 * Empty interface; KulSdkManager's loginFailureCallback field is held as this type.
 */
package com.dortero.sdk.android.core;

public interface UserActivityListener
{
}
