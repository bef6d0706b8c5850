/*
 * Holds the record for a newly created team, which TeamInfoView.onTeamCreated receives, with
 * creator, owner, team name, status and time fields. Each getter and setter reads or writes one
 * field as is, with no checks or defaults.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

public class FamilyDocCreat {

    /**
     * Times are kept as the strings they arrive in, and nothing here parses or checks their
     * format, so ordering by time needs parsing first.
     */
    private String createTime;
    private String createUserId;
    private String createUserName;
    private String createUserType;
    private String id;
    private String monthSharding;
    private String ownerId;
    private String ownerName;
    private String sharding;
    /**
     * The only primitive field, so an unset status reads 0 rather than null; 0 is not one of the
     * 1, 2, 3 codes that FamilyDocMyTeam and FamilyDocTeamDetail define.
     */
    private int status;
    private String teamName;
    private String updateTime;
    /**
     * Getters hand back the stored value itself, with no copy, trimming or null replacement.
     */
    public String getCreateTime() {
        return createTime;
    }
    public String getCreateUserId() {
        return createUserId;
    }
    public String getCreateUserName() {
        return createUserName;
    }
    public String getCreateUserType() {
        return createUserType;
    }
    public String getId() {
        return id;
    }
    public String getMonthSharding() {
        return monthSharding;
    }
    public String getOwnerId() {
        return ownerId;
    }
    public String getOwnerName() {
        return ownerName;
    }
    public String getSharding() {
        return sharding;
    }
    public int getStatus() {
        return status;
    }
    public String getTeamName() {
        return teamName;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
    public void setSharding(String sharding) {
        this.sharding = sharding;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
