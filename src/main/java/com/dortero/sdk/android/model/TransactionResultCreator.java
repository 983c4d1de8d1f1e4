/*
 * Recreates TransactionResult objects from a Parcel and allocates TransactionResult arrays.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to recreate transaction results from parcel.
 */
final class TransactionResultCreator implements Parcelable.Creator {
    @Override
    public final  Object createFromParcel(final Parcel source) {
        // The parcel constructor reads the inherited fields first, then amount, currency, type,
        // time and the approved byte.
        return new TransactionResult(source);
    }

    @Override
    public final  Object[] newArray(final int size) {
        return new TransactionResult[size];
    }
}
