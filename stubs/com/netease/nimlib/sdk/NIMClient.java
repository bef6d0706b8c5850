// Stand-in for the IM SDK (not served): the entry point; getService hands out the in-process
// services that work on com.netease.nimlib.standin.ImStore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.standin.ImStore;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static boolean notificationOn = true;
    private static Object strings;

    static {
        SERVICES.put(AuthService.class, new AuthService());
        SERVICES.put(MsgService.class, new MsgService());
        SERVICES.put(MsgServiceObserve.class, new MsgServiceObserve());
        SERVICES.put(TeamService.class, new TeamService());
        SERVICES.put(UserService.class, new UserService());
        SERVICES.put(FriendService.class, new FriendService());
    }

    /** Starts this process's side afresh; with a saved account the SDK signs it in again (auto-login). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImStore.get().resetClient();
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static StatusCode getStatus() {
        return ImStore.get().status();
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    /** The texts of status-bar notifications (the app's own strings holder). */
    public static void updateStrings(Object texts) {
        strings = texts;
    }
}
