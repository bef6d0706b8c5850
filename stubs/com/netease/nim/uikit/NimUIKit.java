// Stand-in for the IM UI kit (not served): keeps the application context and the signed-in account.
package com.netease.nim.uikit;

import android.content.Context;

public final class NimUIKit {
    private static Context context;
    private static String account;

    private NimUIKit() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }
}
