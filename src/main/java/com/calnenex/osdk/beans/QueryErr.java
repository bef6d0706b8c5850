package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a query request: its code travels in a Parcel.
 */
public class QueryErr implements Parcelable {
    public static final Creator<QueryErr> CREATOR = new QueryErrCreator();

    private final int code;

    QueryErr(Parcel in) {
        code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
