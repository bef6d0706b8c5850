/*
 * Parcelable creator that rebuilds a CollectErr through its Parcel constructor and allocates
 * CollectErr arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectErrCreator implements Parcelable.Creator<CollectErr> {
    @Override
    public final CollectErr createFromParcel(Parcel in) {
        return new CollectErr(in);
    }

    @Override
    public final CollectErr[] newArray(int size) {
        return new CollectErr[size];
    }
}
