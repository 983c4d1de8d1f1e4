package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to recreate telco from parcel.
 */
final class TelcoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        // Delegates to the Telco parcel constructor, which reads key, then name.
        return new Telco(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new Telco[size];
    }
}
