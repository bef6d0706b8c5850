/*
 * A plain serializable holder for one record: ids, a quota id and name, a check time, a data
 * string, a status and a delete flag. Times are kept as strings, not parsed dates. The getters and
 * setters read and write each field directly, with no validation or conversion.
 */
package com.velnezo.doctor_im.entity;

import java.io.Serializable;

public class LastDataVo implements Serializable{
    private String createTime;
    private String updateTime;
    /**
     * This field is a boxed Integer, so it is null until set, and unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer isDelete;
    private String id;
    private String userId;
    private String quotaId;
    private String checkTime;
    /**
     * Data is kept as raw text, and any parsing into numbers happens outside this class.
     */
    private String data;
    /**
     * Status is also a boxed Integer, so a missing status reads back as null rather than 0.
     */
    private Integer status;
    private String quotaName;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuotaId() {
        return quotaId;
    }

    public void setQuotaId(String quotaId) {
        this.quotaId = quotaId;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public void setQuotaName(String quotaName) {
        this.quotaName = quotaName;
    }


}
