package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for the user's wallet: xu balance, level, points, stars and VIP level.
 */
public class KULWallet implements Parcelable {
    public String xu;
    public String level;
    public String point;
    public String star;
    public String vipLevel;
    public String pointNextLevel;

    /**
     * Default constructor.
     */
    public KULWallet() {
    }

    /**
     * Custom constructor to initialize object from parcelable.
     */
    public KULWallet(final Parcel parcel) {
        // The read order must match writeToParcel.
        xu = parcel.readString();
        level = parcel.readString();
        point = parcel.readString();
        star = parcel.readString();
        vipLevel = parcel.readString();
        pointNextLevel = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(xu);
        dest.writeString(level);
        dest.writeString(point);
        dest.writeString(star);
        dest.writeString(vipLevel);
        dest.writeString(pointNextLevel);
    }

    /**
     * Creator to recreate wallet from parcel.
     */
    public static final Parcelable.Creator CREATOR = new KULWalletCreator();
}
