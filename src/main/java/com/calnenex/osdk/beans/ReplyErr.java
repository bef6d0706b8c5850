package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a reply request: its code travels in a Parcel.
 */
public class ReplyErr implements Parcelable {
    public static final Creator<ReplyErr> CREATOR = new ReplyErrCreator();

    private final int code;

    ReplyErr(Parcel in) {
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
