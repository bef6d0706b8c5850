// Stand-in for the IM SDK (not served): the signed-in account's friends, kept in
// com.netease.nimlib.standin.ImStore.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.standin.ImStore;

import java.util.ArrayList;
import java.util.List;

public class FriendService {
    public boolean isMyFriend(String account) {
        return ImStore.get().isFriend(account);
    }

    public List<String> getFriendAccounts() {
        String me = ImStore.get().account();
        return me == null ? new ArrayList<>() : new ArrayList<>(ImStore.get().friendsOf(me));
    }

    public boolean isNeedMessageNotify(String account) {
        return ImStore.get().isNotify(account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        ImStore.get().setNotify(account, notify);
        return InvocationFuture.success(null);
    }

    /** Accepting a friend request makes both accounts friends. */
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        String me = ImStore.get().account();
        if (me == null) {
            return InvocationFuture.failure(1000);
        }
        if (agree) {
            ImStore.get().addFriends(me, account);
        }
        return InvocationFuture.success(null);
    }
}
