/*
 * Parcelable creator rebuilding a ReplyErr through its Parcel constructor and allocating ReplyErr
 * arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyErrCreator implements Parcelable.Creator<ReplyErr> {
    @Override
    public final ReplyErr createFromParcel(Parcel in) {
        return new ReplyErr(in);
    }

    @Override
    public final ReplyErr[] newArray(int size) {
        return new ReplyErr[size];
    }
}
