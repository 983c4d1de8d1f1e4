/*
 * Empty interface with no members; implementing it only tags a type.
 */
package com.dortero.sdk.android.core;

public interface UserMarker
{
}
