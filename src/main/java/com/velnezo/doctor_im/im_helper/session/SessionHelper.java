/*
 * Opens a P2P chat by account, or works out a team type from the team's server extension and opens
 * the team chat with that type. Team data comes from the kit's TeamDataCache, so a team that is
 * not cached gets the normal type.
 */
package com.velnezo.doctor_im.im_helper.session;

import android.content.Context;
import android.text.TextUtils;

import com.rentaria.base.entityv1.IMIntentEntity;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Opens chats from the lists. A team's kind is read from the markers its server extension carries
 * (illness_discuss, type_reservation, type_hosp_question); any other team is a work group.
 */
public class SessionHelper {

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void init() {
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivityV2.start(context, account, null, null);
    }

    public static void startTeamSession(Context context, String tid) {
        Team team = TeamDataCache.getInstance().getTeamById(tid);
        // A missing team or an empty extension leaves the type at TEAM_TYPE_NORMAL.
        String ext = team == null ? null : team.getExtServer();
        String type = IMIntentEntity.TEAM_TYPE_NORMAL;
        // The markers are tested in this order and by contains, so an extension holding both
        // illness_discuss and type_reservation counts as a discussion, and a marker inside longer
        // text still matches.
        if (!TextUtils.isEmpty(ext)) {
            if (ext.contains("illness_discuss")) {
                type = IMIntentEntity.TEAM_TYPE_DISCUSS;
            } else if (ext.contains("type_reservation")) {
                type = IMIntentEntity.TEAM_TYPE_APPSERVICE;
            } else if (ext.contains("type_hosp_question")) {
                type = IMIntentEntity.TEAM_TYPE_QUESTION;
            }
        }
        TeamMessageActivityV2.start(context, tid, null, null, null, new IMIntentEntity(type));
    }
}
