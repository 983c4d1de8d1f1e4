/*
 * Rebuilds KULSession objects from a Parcel through the KULSession parcel constructor, and
 * allocates KULSession arrays of the requested size.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to recreate from parcel.
 */
final class KULSessionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new KULSession(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new KULSession[size];
    }
}
