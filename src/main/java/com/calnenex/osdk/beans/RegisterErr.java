package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a register request: its code travels in a Parcel.
 */
public class RegisterErr implements Parcelable {
    public static final Creator<RegisterErr> CREATOR = new RegisterErrCreator();

    private final int code;

    RegisterErr(Parcel in) {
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
