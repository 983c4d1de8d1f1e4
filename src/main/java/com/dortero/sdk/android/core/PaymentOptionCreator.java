/*
 * Parcelable creator that rebuilds KulSDKConfig.PaymentOption objects from a Parcel and allocates
 * PaymentOption arrays of the requested size.
 */
package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentOptionCreator implements Parcelable.Creator
{
	@Override
	public final KulSDKConfig.PaymentOption createFromParcel(Parcel parcel)
	{
		return new KulSDKConfig.PaymentOption(parcel);
	}

	@Override
	public final KulSDKConfig.PaymentOption[] newArray(int size)
	{
		return new KulSDKConfig.PaymentOption[size];
	}
}
