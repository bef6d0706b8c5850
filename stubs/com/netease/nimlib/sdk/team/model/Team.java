// Stand-in for the IM SDK (not served): a team (work group, discussion, question or service group);
// isMyTeam and mute answer for the signed-in account.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.standin.ImStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's Team is an interface filled by the SDK; in this stub it is a class that keeps its own
 * member map and answers isMyTeam and mute for the account signed in to ImStore.
 */
public class Team implements Serializable {
    private final String id;
    private String name;
    private String icon;
    private final TeamTypeEnum type;
    private final String creator;
    private String extServer;
    private String extension;
    private String announcement;
    private String introduce;
    private final long createTime;
    private final Map<String, TeamMember> members = new LinkedHashMap<>();

    public Team(String id, String name, TeamTypeEnum type, String creator, String extServer) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.creator = creator;
        this.extServer = extServer;
        this.createTime = System.currentTimeMillis();
    }

    /** Adds the account (again) as a member; returns its member entry. */
    public synchronized TeamMember addMember(String account) {
        TeamMember m = members.get(account);
        if (m == null) {
            m = new TeamMember(id, account);
            members.put(account, m);
        }
        return m;
    }

    public synchronized boolean removeMember(String account) {
        return members.remove(account) != null;
    }

    public synchronized TeamMember member(String account) {
        return account == null ? null : members.get(account);
    }

    public synchronized List<TeamMember> memberList() {
        return new ArrayList<>(members.values());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public String getCreator() {
        return creator;
    }

    public String getExtServer() {
        return extServer;
    }

    public void setExtServer(String extServer) {
        this.extServer = extServer;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getCreateTime() {
        return createTime;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    public boolean isMyTeam() {
        return member(ImStore.get().account()) != null;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        TeamMember m = member(ImStore.get().account());
        return m == null ? TeamMessageNotifyTypeEnum.All : m.notifyType();
    }

    public boolean mute() {
        return getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute;
    }
}
