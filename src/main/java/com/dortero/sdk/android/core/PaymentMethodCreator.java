/*
 * Parcelable creator that rebuilds KulSDKConfig.PaymentMethod objects from a Parcel and allocates
 * PaymentMethod arrays of the requested size.
 */
package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentMethodCreator implements Parcelable.Creator
{
	@Override
	public final KulSDKConfig.PaymentMethod createFromParcel(Parcel parcel)
	{
		return new KulSDKConfig.PaymentMethod(parcel);
	}

	@Override
	public final KulSDKConfig.PaymentMethod[] newArray(int size)
	{
		return new KulSDKConfig.PaymentMethod[size];
	}
}
