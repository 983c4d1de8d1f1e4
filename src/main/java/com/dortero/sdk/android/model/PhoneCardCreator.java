package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to recreate telco from parcel.
 */
final class PhoneCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        // Delegates to the PhoneCard parcel constructor, which reads key, then name.
        return new PhoneCard(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PhoneCard[size];
    }
}
