/*
 * Parcelable creator that rebuilds a ConnectErr through its Parcel constructor and allocates
 * ConnectErr arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectErrCreator implements Parcelable.Creator<ConnectErr> {
    @Override
    public final ConnectErr createFromParcel(Parcel in) {
        return new ConnectErr(in);
    }

    @Override
    public final ConnectErr[] newArray(int size) {
        return new ConnectErr[size];
    }
}
