package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for a card telco.
 */
public class PhoneCard implements Parcelable {
    /**
     * Key of the telco.
     */
    private String key;

    /**
     * Name of the telco.
     */
    private String name;



    /**
     * Default constructor.
     */
    public PhoneCard() {
    }

    /**
     * Custom constructor to initialize object from parcelable.
     *
     * @param parcel
     *            Parcelable object.
     */
    public PhoneCard(final Parcel parcel) {
        // The read order must match writeToParcel: key, then name.
        key = parcel.readString();
        name = parcel.readString();
    }

    /**
     * Get telco name.
     *
     * @return Telco name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Set telco name.
     *
     * @param name
     *            The name to be set.
     */
    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * Get telco key.
     *
     * @return Telco key.
     */
    public final String getKey() {
        return key;
    }

    /**
     * Set telco key.
     *
     * @param key
     *            Key to be set.
     */
    public final void setKey(final String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is what the parcel constructor reads back.
        dest.writeString(key);
        dest.writeString(name);
    }

    /**
     * Creator to recreate telco from parcel.
     */
    public static final Parcelable.Creator CREATOR = new PhoneCardCreator();
}
