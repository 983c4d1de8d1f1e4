package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class of the payment results.
 */
public class KulPaymentResult implements Parcelable {
    /**
     * Result code, 0 means success.
     */
    public int code;
    public String message;
    public String resultCode;
    public String inappId;
    public String state;
    public String target;
    public String transactionId;

    /**
     * Default constructor.
     */
    public KulPaymentResult() {
    }

    /**
     * Custom constructor for parcelable implementation.
     */
    public KulPaymentResult(final Parcel parcel) {
        // The read order must match writeToParcel.
        code = parcel.readInt();
        message = parcel.readString();
        resultCode = parcel.readString();
        inappId = parcel.readString();
        state = parcel.readString();
        target = parcel.readString();
        transactionId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(resultCode);
        dest.writeString(inappId);
        dest.writeString(state);
        dest.writeString(target);
        dest.writeString(transactionId);
    }

    /**
     * Creator to recreate payment results from parcel.
     */
    public static final Parcelable.Creator CREATOR = new KulPaymentResultCreator();
}
