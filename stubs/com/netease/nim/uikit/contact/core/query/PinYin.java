// Stand-in for the IM UI kit (not served): the pinyin table used to sort and search contacts; the
// stand-in's contact lists search by name, so it only records that it was set up.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = true;
    }

    public static boolean validate() {
        return ready;
    }
}
