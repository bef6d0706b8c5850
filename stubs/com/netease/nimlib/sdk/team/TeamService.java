// Stand-in for the IM SDK (not served): teams of the signed-in account, kept in
// com.netease.nimlib.standin.ImStore. searchTeam also finds teams the account is not in.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.standin.ImStore;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * In the SDK, TeamService is an interface obtained from NIMClient.getService; in this stub it is a
 * plain class that reads and changes the in-memory ImStore directly.
 */
public class TeamService {
    private static final int NOT_FOUND = 803;
    private static final int NOT_MEMBER = 804;

    public Team queryTeamBlock(String tid) {
        Team t = ImStore.get().team(tid);
        return t != null && t.isMyTeam() ? t : null;
    }

    public InvocationFuture<Team> queryTeam(String tid) {
        Team t = queryTeamBlock(tid);
        return t == null ? InvocationFuture.failure(NOT_FOUND) : InvocationFuture.success(t);
    }

    public InvocationFuture<Team> searchTeam(String tid) {
        Team t = ImStore.get().team(tid);
        return t == null ? InvocationFuture.failure(NOT_FOUND) : InvocationFuture.success(t);
    }

    public InvocationFuture<List<Team>> queryTeamList() {
        return InvocationFuture.success(ImStore.get().teamsOf(ImStore.get().account()));
    }

    public List<Team> queryTeamListBlock() {
        return ImStore.get().teamsOf(ImStore.get().account());
    }

    public int queryTeamCountByTypeBlock(TeamTypeEnum type) {
        int n = 0;
        for (Team t : queryTeamListBlock()) {
            if (t.getType() == type) {
                n++;
            }
        }
        return n;
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        Team t = ImStore.get().team(tid);
        return t == null ? InvocationFuture.failure(NOT_FOUND) : InvocationFuture.success(t.memberList());
    }

    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum type) {
        Team t = ImStore.get().team(tid);
        TeamMember m = t == null ? null : t.member(ImStore.get().account());
        if (m == null) {
            return InvocationFuture.failure(NOT_MEMBER);
        }
        m.setNotifyType(type);
        return InvocationFuture.success(null);
    }

    /**
     * Unlike the SDK, where a team update also reaches members as a team notification message,
     * this stub only sets the field on the stored Team. The value is stored as its String.valueOf
     * text.
     */
    public InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value) {
        Team t = ImStore.get().team(tid);
        if (t == null || !t.isMyTeam()) {
            return InvocationFuture.failure(t == null ? NOT_FOUND : NOT_MEMBER);
        }
        String v = value == null ? null : String.valueOf(value);
        switch (field) {
            case Name:
                t.setName(v);
                break;
            case ICON:
                t.setIcon(v);
                break;
            case Introduce:
                t.setIntroduce(v);
                break;
            case Announcement:
                t.setAnnouncement(v);
                break;
            case Extension:
                t.setExtension(v);
                break;
        }
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> updateMyMemberExtension(String tid, Map<String, Object> extension) {
        Team t = ImStore.get().team(tid);
        TeamMember m = t == null ? null : t.member(ImStore.get().account());
        if (m == null) {
            return InvocationFuture.failure(NOT_MEMBER);
        }
        m.getExtension().putAll(extension);
        return InvocationFuture.success(null);
    }
}
