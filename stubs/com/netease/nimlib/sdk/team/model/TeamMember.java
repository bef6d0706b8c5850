// Stand-in for the IM SDK (not served): one account's membership of a team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TeamMember implements Serializable {
    private final String tid;
    private final String account;
    private String teamNick;
    private Map<String, Object> extension = new HashMap<>();
    private TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
    private final long joinTime = System.currentTimeMillis();

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension == null ? new HashMap<>() : extension;
    }

    /**
     * This stub always returns true, even for an entry whose account has since been removed from
     * the team; in the SDK this tells whether the member is still in the team.
     */
    public boolean isInTeam() {
        return true;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public TeamMessageNotifyTypeEnum notifyType() {
        return notifyType;
    }

    public void setNotifyType(TeamMessageNotifyTypeEnum notifyType) {
        this.notifyType = notifyType;
    }
}
