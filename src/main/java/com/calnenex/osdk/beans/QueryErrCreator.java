/*
 * Parcelable creator rebuilding a QueryErr through its Parcel constructor and allocating QueryErr
 * arrays of the requested size.
 */
package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryErrCreator implements Parcelable.Creator<QueryErr> {
    @Override
    public final QueryErr createFromParcel(Parcel in) {
        return new QueryErr(in);
    }

    @Override
    public final QueryErr[] newArray(int size) {
        return new QueryErr[size];
    }
}
