package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for phone card.
 */
public class PhoneCard implements Parcelable {
    /**
     * Serial number of phone card.
     */
    private String serial;

    /**
     * PIN number of phone card.
     */
    private String pin;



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
        // The read order must match writeToParcel: serial, then pin.
        serial = parcel.readString();
        pin = parcel.readString();
    }

    /**
     * Get PIN number.
     *
     * @return PIN number.
     */
    public final String getPin() {
        return pin;
    }

    /**
     * Set PIN number.
     *
     * @param pin
     *            The PIN number to be set.
     */
    public final void setPin(final String pin) {
        this.pin = pin;
    }

    /**
     * Get serial number.
     *
     * @return Serial number.
     */
    public final String getSerial() {
        return serial;
    }

    /**
     * Set serial number.
     *
     * @param serial
     *            Serial number to be set.
     */
    public final void setSerial(final String serial) {
        this.serial = serial;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is what the parcel constructor reads back.
        dest.writeString(serial);
        dest.writeString(pin);
    }

    /**
     * Creator to recreate phone card from parcel.
     */
    public static final Parcelable.Creator CREATOR = new PhoneCardCreator();
}
