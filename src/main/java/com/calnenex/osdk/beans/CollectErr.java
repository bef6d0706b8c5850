package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a collect request: its code travels in a Parcel.
 */
public class CollectErr implements Parcelable {
    public static final Creator<CollectErr> CREATOR = new CollectErrCreator();

    private final int code;

    CollectErr(Parcel in) {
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
