/*
 * One row of the doctor's team list carried by MyTeamInfo: team id, doctor id, owner, name, member
 * count and status, with plain accessors.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

public class FamilyDocMyTeam {

    private String docId;
    private String id;
    /**
     * Stored as given; it is not counted from any member list here.
     */
    private int memberNum;
    private String ownerId;
    private String ownerName;
    private int status;
    private String teamName;

    /**
     * Same three codes and values as FamilyDocTeamDetail. The status field defaults to 0, which
     * matches none of them.
     */
    public static final int INVITE_STATUS = 1; //邀请
    public static final int ACCEPT_STATUS = 2; //接受
    public static final int RUFUSE_STATUS = 3; //拒绝

    public String getDocId() {
        return docId;
    }
    public String getId() {
        return id;
    }
    public int getMemberNum() {
        return memberNum;
    }
    public String getOwnerId() {
        return ownerId;
    }
    public String getOwnerName() {
        return ownerName;
    }
    public int getStatus() {
        return status;
    }
    public String getTeamName() {
        return teamName;
    }
    public void setDocId(String docId) {
        this.docId = docId;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
