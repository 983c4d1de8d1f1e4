/*
 * Rebuilds KULWallet objects from a Parcel through the KULWallet parcel constructor, and allocates
 * KULWallet arrays of the requested size.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to recreate from parcel.
 */
final class KULWalletCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new KULWallet(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new KULWallet[size];
    }
}
