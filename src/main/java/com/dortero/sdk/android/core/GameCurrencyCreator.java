/*
 * Parcelable creator that rebuilds KulSDKConfig.GameCurrency objects from a Parcel and allocates
 * GameCurrency arrays of the requested size.
 */
package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

final class GameCurrencyCreator implements Parcelable.Creator
{
	@Override
	public final KulSDKConfig.GameCurrency createFromParcel(Parcel parcel)
	{
		return new KulSDKConfig.GameCurrency(parcel);
	}

	@Override
	public final KulSDKConfig.GameCurrency[] newArray(int size)
	{
		return new KulSDKConfig.GameCurrency[size];
	}
}
