/*
 * Holds one entry of an add-or-select menu, made of an image resource id, a label and an optional
 * click listener, and lets the entry travel between Android components in a Parcel.
 */
package com.velnezo.doctor_im.uientity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AddOrSelectMenuItem implements Parcelable {
    public int imageResId;

    public String text;

    /**
     * The listener is not written to the Parcel, so an item rebuilt through CREATOR always has a
     * null listener and needs one set again.
     */
    public View.OnClickListener itemClickListener;

    public AddOrSelectMenuItem(int imageResId, String text) {
        this.imageResId = imageResId;
        this.text = text;
    }

    public AddOrSelectMenuItem(int imageResId, String text, View.OnClickListener itemClickListener) {
        this.imageResId = imageResId;
        this.text = text;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageResId);
        dest.writeString(this.text);
    }

    /**
     * Fields are read in the order writeToParcel wrote them, int then string, so changing one side
     * means changing the other.
     */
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
