package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a send request: its code travels in a Parcel.
 */
public class SendErr implements Parcelable {
    public static final Creator<SendErr> CREATOR = new SendErrCreator();

    private final int code;

    SendErr(Parcel in) {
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
