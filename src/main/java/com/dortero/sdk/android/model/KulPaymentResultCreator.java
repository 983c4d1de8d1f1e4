/*
 * Recreates KulPaymentResult objects from a Parcel through the KulPaymentResult parcel
 * constructor; newArray returns a KulPaymentResult array of the requested size.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to recreate from parcel.
 */
final class KulPaymentResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new KulPaymentResult(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new KulPaymentResult[size];
    }
}
