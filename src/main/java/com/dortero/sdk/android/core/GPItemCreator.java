/*
 * Parcelable creator that rebuilds KulSDKConfig.GPItem objects from a Parcel and allocates GPItem
 * arrays of the requested size.
 */
package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

final class GPItemCreator implements Parcelable.Creator
{
	@Override
	public final  KulSDKConfig.GPItem createFromParcel(Parcel parcel)
	{
		return new KulSDKConfig.GPItem(parcel);
	}

	@Override
	public final KulSDKConfig.GPItem[] newArray(int size)
	{
		return new KulSDKConfig.GPItem[size];
	}
}
