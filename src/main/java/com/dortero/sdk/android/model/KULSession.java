/*
 * Holds one signed-in user's session as nine public strings and passes it between Android
 * components as a Parcel, written and read in the same fixed field order; CREATOR rebuilds it
 * through KULSessionCreator.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for a logged in user session.
 */
public class KULSession implements Parcelable {
    /**
     * Sent as the access token when SessionResumeListener opens payment or fetches account info.
     */
    public String accessToken;
    public String userId;
    public String userName;
    public String primaryMobile;
    public String avatar;
    public String displayName;
    public String birthDay;
    public String gender;
    public String email;

    /**
     * Default constructor.
     */
    public KULSession() {
    }

    /**
     * Custom constructor to initialize object from parcelable.
     */
    public KULSession(final Parcel parcel) {
        // The read order must match writeToParcel.
        accessToken = parcel.readString();
        userId = parcel.readString();
        userName = parcel.readString();
        primaryMobile = parcel.readString();
        avatar = parcel.readString();
        displayName = parcel.readString();
        birthDay = parcel.readString();
        gender = parcel.readString();
        email = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the parcel constructor; a new field must go at the same
        // position in both, or every later field is read into the wrong member.
        dest.writeString(accessToken);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(primaryMobile);
        dest.writeString(avatar);
        dest.writeString(displayName);
        dest.writeString(birthDay);
        dest.writeString(gender);
        dest.writeString(email);
    }

    /**
     * Creator to recreate session from parcel.
     */
    public static final Parcelable.Creator CREATOR = new KULSessionCreator();
}
