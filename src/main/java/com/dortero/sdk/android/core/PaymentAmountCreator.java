/*
 * Parcelable creator that rebuilds KulSDKConfig.PaymentAmount objects from a Parcel and allocates
 * PaymentAmount arrays of the requested size.
 */
package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentAmountCreator implements Parcelable.Creator
{
	@Override
	public final KulSDKConfig.PaymentAmount createFromParcel(Parcel parcel)
	{
		return new KulSDKConfig.PaymentAmount(parcel);
	}

	@Override
	public final KulSDKConfig.PaymentAmount[] newArray(int size)
	{
		return new KulSDKConfig.PaymentAmount[size];
	}
}
