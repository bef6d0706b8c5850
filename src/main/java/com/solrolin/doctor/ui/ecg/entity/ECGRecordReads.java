/*
 * Holds one reading entry tied to a monitor detail id, with user, text and sharding fields. id is
 * the only field not set at construction.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

public class ECGRecordReads implements Serializable{

    private String monitorDetailId;
    private String userId;
    private String userType;
    private String content;
    private String remark;
    /**
     * sharding is a plain string that is required as a constructor argument, and it is never
     * checked or derived.
     */
    private String sharding;
    /**
     * id is not a constructor parameter, so it stays null until setId is called.
     */
    private String id;

    /**
     * This is the only constructor and it sets six of the seven fields. No no-argument form
     * exists, so building an instance needs all six values.
     */
    public ECGRecordReads(String monitorDetailId, String userId, String userType, String content, String remark, String sharding) {
        this.monitorDetailId = monitorDetailId;
        this.userId = userId;
        this.userType = userType;
        this.content = content;
        this.remark = remark;
        this.sharding = sharding;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMonitorDetailId() {
        return monitorDetailId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSharding() {
        return sharding;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonitorDetailId(String monitorDetailId) {
        this.monitorDetailId = monitorDetailId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
