/*
 * Parcelable creator rebuilding a LoginErr through its Parcel constructor and allocating LoginErr
 * arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginErrCreator implements Parcelable.Creator<LoginErr> {
    @Override
    public final LoginErr createFromParcel(Parcel in) {
        return new LoginErr(in);
    }

    @Override
    public final LoginErr[] newArray(int size) {
        return new LoginErr[size];
    }
}
