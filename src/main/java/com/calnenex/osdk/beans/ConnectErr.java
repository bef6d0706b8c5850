package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a connect request: its code travels in a Parcel.
 */
public class ConnectErr implements Parcelable {
    public static final Creator<ConnectErr> CREATOR = new ConnectErrCreator();

    private final int code;

    ConnectErr(Parcel in) {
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
