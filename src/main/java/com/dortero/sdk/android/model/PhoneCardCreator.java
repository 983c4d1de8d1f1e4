package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to recreate phone card from parcel.
 */
final class PhoneCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        // Delegates to the PhoneCard parcel constructor, which reads serial, then pin.
        return new PhoneCard(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PhoneCard[size];
    }
}
