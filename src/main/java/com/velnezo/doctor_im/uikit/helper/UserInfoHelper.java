/*
 * Gives a chat its title from the session id and type, falling back to the raw id whenever no name
 * is known. It also holds the one shared observable that profile observers are added to and
 * removed from.
 */
package com.velnezo.doctor_im.uikit.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velnezo.doctor_im.uikit.NimUIKit;

/**
 * Titles of chats (the peer's name, "我的电脑" for oneself, the team's name) and the observers of
 * profile changes.
 */
public class UserInfoHelper {

    /**
     * One instance for the whole process. registerObserver and unregisterObserver both act on it.
     */
    private static final UserInfoObservable OBSERVABLE = new UserInfoObservable();

    /**
     * Your own account in a P2P chat gets the fixed title. A team with no cached entry or an empty
     * name shows its id, so an uncached team "t1" gives "t1". Any other session type returns the
     * id as it is.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (id != null && id.equals(NimUIKit.getAccount())) {
                return "我的电脑";
            }
            return getUserDisplayName(id);
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            return team == null || TextUtils.isEmpty(team.getName()) ? id : team.getName();
        }
        return id;
    }

    public static String getUserDisplayName(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        // Reads the profile the user service holds. A missing profile or an empty name gives back
        // the account itself.
        return info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        OBSERVABLE.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        OBSERVABLE.unregisterObserver(observer);
    }
}
