// Stand-in for the IM UI kit (not served): the text of a team notification message.
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.ImStore;

public class TeamNotificationHelper {
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        NimUserInfo u = ImStore.get().user(fromAccount);
        String who = u == null || u.getName() == null ? (fromAccount == null ? "" : fromAccount) : u.getName();
        if (attachment instanceof UpdateTeamAttachment) {
            Object name = ((UpdateTeamAttachment) attachment).getUpdatedFields().get(TeamFieldEnum.Name);
            if (name != null) {
                return who + " 更新群名称为 " + name;
            }
        }
        // Every attachment other than a team-name update gets this one generic text here, while
        // the kit's helper builds a separate text for each kind of team notification.
        return who + " 更新了群信息";
    }
}
