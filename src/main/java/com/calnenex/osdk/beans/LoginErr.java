package com.calnenex.osdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error the ECG device reports for a login request: its code travels in a Parcel.
 */
public class LoginErr implements Parcelable {
    public static final Creator<LoginErr> CREATOR = new LoginErrCreator();

    private final int code;

    LoginErr(Parcel in) {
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
