/*
 * Parcelable creator rebuilding a SendErr through its Parcel constructor and allocating SendErr
 * arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class SendErrCreator implements Parcelable.Creator<SendErr> {
    @Override
    public final SendErr createFromParcel(Parcel in) {
        return new SendErr(in);
    }

    @Override
    public final SendErr[] newArray(int size) {
        return new SendErr[size];
    }
}
