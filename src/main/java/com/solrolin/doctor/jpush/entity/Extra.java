/*
 * Holds a raw JSON string and, on each call to getExtra, parses it anew with Gson into a
 * PushExtraV3, or returns null when empty.
 */
package com.solrolin.doctor.jpush.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

public class Extra {
    private String extra;

    public PushExtraV3 getExtra() {
        if (TextUtils.isEmpty(extra)) {
            return null;
        } else {
            return new Gson().fromJson(extra, PushExtraV3.class);
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
