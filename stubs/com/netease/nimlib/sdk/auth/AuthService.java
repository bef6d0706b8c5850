// Stand-in for the IM SDK (not served): sign-in is plain (any account with a token signs in) and
// only switches the in-process IM store to that account.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.standin.ImStore;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return InvocationFuture.failure(302);
        }
        ImStore.get().login(info.getAccount());
        return InvocationFuture.success(info);
    }

    public void logout() {
        ImStore.get().logout();
    }
}
