/*
 * Mutable data holder for one member record, with twenty-one fields reached through matching
 * getters and setters and no other logic. Unlike the other entity classes in this package, it does
 * not implement Serializable. Every field is a String that stays null until set, except
 * createTime, a primitive long that starts at 0, so an unset time cannot be told apart from a zero
 * value.
 */
package com.solrolin.doctor.ui.doctor_im.entity;

public class MemberInfo {
    private String accid;
    /**
     * Kept as a primitive long, so a missing value reads back as 0, never null; this class fixes
     * no unit for it.
     */
    private long createTime;
    private String groupId;
    private String headImgUrl;
    /**
     * hospitalId with hospitalName and sectionId with section each keep an id and a display string
     * side by side, and nothing here keeps a pair in step, so setting one leaves the other
     * unchanged.
     */
    private String hospitalId;
    private String hospitalName;
    private String id;
    private String jobTitle;
    private String monthSharding;
    private String name;
    private String roleType;
    private String section;
    private String sectionId;
    private String sharding;
    /**
     * shareType, shareSet and shareSetDetail use the same three field names as SharePatientParam,
     * but this class has no constants for the type values and accepts any string.
     */
    private String shareSet;
    private String shareSetDetail;
    private String shareType;
    private String tid;
    /**
     * id, userId and userAccount are separate fields; no getter derives one from another.
     */
    private String userAccount;
    private String userId;
    private String userType;

    /**
     * Getters return fields directly, with no copying or defaults, so a String getter returns null
     * until its setter runs.
     */
    public String getAccid() {
        return this.accid;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public String getHospitalId() {
        return this.hospitalId;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public String getId() {
        return this.id;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public String getMonthSharding() {
        return this.monthSharding;
    }

    public String getName() {
        return this.name;
    }

    public String getRoleType() {
        return this.roleType;
    }

    public String getSection() {
        return this.section;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public String getSharding() {
        return this.sharding;
    }

    public String getShareSet() {
        return this.shareSet;
    }

    public String getShareSetDetail() {
        return this.shareSetDetail;
    }

    public String getShareType() {
        return this.shareType;
    }

    public String getTid() {
        return this.tid;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserType() {
        return this.userType;
    }

    /**
     * Setters overwrite without checks; null and empty strings are stored exactly as passed.
     */
    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setShareSet(String shareSet) {
        this.shareSet = shareSet;
    }

    public void setShareSetDetail(String shareSetDetail) {
        this.shareSetDetail = shareSetDetail;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
