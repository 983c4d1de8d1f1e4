package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Result of a bank charge request: the transaction id and the bank URLs to open.
 */
public class BankPaymentResult implements Parcelable {
    public String transactionId;
    public List options;

    public BankPaymentResult() {
    }

    public BankPaymentResult(final Parcel parcel) {
        // The read order must match writeToParcel.
        transactionId = parcel.readString();
        options = parcel.readArrayList(BankOption.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(transactionId);
        dest.writeList(options);
    }

    public static final Parcelable.Creator CREATOR = new BankPaymentResultCreator();

    /**
     * One way to pay: its type ("smartlink", "onepay") and the URL to open.
     */
    public static class BankOption implements Parcelable {
        public String type;
        public String url;

        public BankOption() {
        }

        public BankOption(final Parcel parcel) {
            type = parcel.readString();
            url = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(type);
            dest.writeString(url);
        }

        public static final Parcelable.Creator CREATOR = new BankOptionCreator();
    }
}
