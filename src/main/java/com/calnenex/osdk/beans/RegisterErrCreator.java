/*
 * Parcelable creator that rebuilds a RegisterErr through its Parcel constructor and allocates
 * RegisterErr arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class RegisterErrCreator implements Parcelable.Creator<RegisterErr> {
    @Override
    public final RegisterErr createFromParcel(Parcel in) {
        return new RegisterErr(in);
    }

    @Override
    public final RegisterErr[] newArray(int size) {
        return new RegisterErr[size];
    }
}
