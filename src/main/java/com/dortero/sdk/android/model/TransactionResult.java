package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for transactions.
 */
public class TransactionResult extends KulPaymentResult {
    /**
     * Transaction amount.
     */
    public  String amount;
    /**
     * Transaction currency.
     */
    public String currency;

    /**
     * Transaction type.
     */
    public String type;

    /**
     * Transaction time.
     */
    public String time;

    /**
     * Determines if transaction was approved.
     */
    public boolean approved;

    /**
     * Default Constructor.
     */
    public TransactionResult() {
    }

    /**
     * Custom constructor for parcelable implementation.
     *
     * @param parcel
     *            the parcelable object.
     */
    public TransactionResult(final Parcel parcel) {
        // Superclass fields come first, matching the order writeToParcel writes them.
        super(parcel);
        amount = parcel.readString();
        currency = parcel.readString();
        type = parcel.readString();
        time = parcel.readString();
        // approved travels as a byte. 1 means true, and any nonzero byte reads back as true.
        approved = parcel.readByte() != 0;
    }

    /**
     * String representation of object.
     *
     * @return String value of object.
     */
    @Override
    public String toString() {
        // approved is not part of this text.
        return "Amount: " + amount + " \n Currency: " + currency + " \n Time: " + time + " \n Type: " + type
                + " \n TransactionId: " + transactionId;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Same order the parcel constructor reads: superclass, amount, currency, type, time,
        // approved.
        super.writeToParcel(dest, flags);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(type);
        dest.writeString(time);
        dest.writeByte((byte) (approved ? 1 : 0));
    }

    /**
     * Creator to recreate transaction results from parcel.
     */
    public static final Parcelable.Creator CREATOR = new TransactionResultCreator();
}
