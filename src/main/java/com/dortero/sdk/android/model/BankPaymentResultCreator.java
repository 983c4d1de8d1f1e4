/*
 * Recreates BankPaymentResult instances from a Parcel through the BankPaymentResult parcel
 * constructor, and allocates typed arrays of the requested size.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to recreate bank results from parcel.
 */
final class BankPaymentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new BankPaymentResult(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new BankPaymentResult[size];
    }
}
