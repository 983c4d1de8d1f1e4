/*
 * Rebuilds BankPaymentResult.BankOption objects from a Parcel by handing it to the BankOption
 * parcel constructor, and allocates BankOption arrays of the requested size.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank Option creator class.
 */
final class BankOptionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new BankPaymentResult.BankOption(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new BankPaymentResult.BankOption[size];
    }
}
