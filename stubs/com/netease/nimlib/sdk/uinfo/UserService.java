// Stand-in for the IM SDK (not served): profiles of IM accounts, kept in
// com.netease.nimlib.standin.ImStore (getUserInfo is null for an account it does not know).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.ImStore;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return ImStore.get().user(account);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                NimUserInfo u = ImStore.get().user(a);
                if (u != null) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.success(getUserInfoList(accounts));
    }
}
