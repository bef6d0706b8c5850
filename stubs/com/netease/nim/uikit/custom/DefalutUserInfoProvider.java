// Stand-in for the IM UI kit (not served): the user info provider handed to the SDK options.
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.ImStore;

public class DefalutUserInfoProvider {
    private final Context context;

    public DefalutUserInfoProvider(Context context) {
        this.context = context;
    }

    public NimUserInfo getUserInfo(String account) {
        return ImStore.get().user(account);
    }
}
