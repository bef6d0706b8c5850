/*
 * Holds an account record as ten fields, nine Strings and a Long, behind plain getters and setters
 * with no checks, so any of them may be null. It is Serializable, and since Strings and Long are
 * too, it needs nothing more to serialize. LoginInfoVo carries one as member.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

public class NIMInfo implements Serializable {
    private String accountId;
    private String easeToken;
    /**
     * A single String, not a list; nothing here splits or parses it.
     */
    private String groupIds;
    private String id;
    /**
     * Kept as raw text; no parsing happens in this class.
     */
    private String infoJson;
    private String month;
    private String remark;
    /**
     * A boxed Long that starts as null, so unboxing getTimeStamp's result to long without a check
     * throws NullPointerException.
     */
    private Long timeStamp;
    private String userId;
    private String userType;

    public String getAccountId() {
        return accountId;
    }

    public String getEaseToken() {
        return easeToken;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public String getId() {
        return id;
    }

    public String getInfoJson() {
        return infoJson;
    }

    public String getMonth() {
        return month;
    }

    public String getRemark() {
        return remark;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEaseToken(String easeToken) {
        this.easeToken = easeToken;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoJson(String infoJson) {
        this.infoJson = infoJson;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
