/*
 * Menu entry made of an icon resource id, a label and an optional click listener. It is
 * Parcelable, so it can be put into an Intent or Bundle.
 */
package com.solrolin.doctor.ui.doctor_im.uientity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AddOrSelectMenuItem implements Parcelable {
    public int imageResId;
    public String text;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has a null listener.
     */
    public View.OnClickListener itemClickListener;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: the int first, then the
        // string.
        dest.writeInt(this.imageResId);
        dest.writeString(this.text);
    }

    /**
     * Leaves itemClickListener null.
     */
    public AddOrSelectMenuItem(int imageResId, String text) {
        this.imageResId = imageResId;
        this.text = text;
    }

    public AddOrSelectMenuItem(int imageResId, String text, View.OnClickListener itemClickListener) {
        this.imageResId = imageResId;
        this.text = text;
        this.itemClickListener=itemClickListener;
    }

    protected AddOrSelectMenuItem(Parcel in) {
        this.imageResId = in.readInt();
        this.text = in.readString();
    }

    public static final Creator<AddOrSelectMenuItem> CREATOR = new Creator<AddOrSelectMenuItem>() {
        @Override
        public AddOrSelectMenuItem createFromParcel(Parcel source) {
            return new AddOrSelectMenuItem(source);
        }

        @Override
        public AddOrSelectMenuItem[] newArray(int size) {
            return new AddOrSelectMenuItem[size];
        }
    };
}
