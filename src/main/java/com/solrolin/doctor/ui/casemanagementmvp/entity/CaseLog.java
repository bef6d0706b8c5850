/*
 * Serializable log entry for one case upload action: committer account, name and type, a time
 * stamp, an int status and a type string, each read and written through plain accessors with no
 * other logic.
 */
package com.solrolin.doctor.ui.casemanagementmvp.entity;

import java.io.Serializable;

/**
 * Description:病例上传操作日志实体
 */

public class CaseLog implements Serializable {
    private String committerId;//上传操作人账号
    private String committerName;//上传操作人姓名
    private String committerType;//上传操作人类型
    private long timeStamp;//上传操作时间(时间戳)
    private int status;//上传操作类型
    /**
     * Free-form string with no check here; nothing in this class ties it to the AppCaseType keys.
     */
    private String type;

    public String getCommitterId() {
        return committerId;
    }

    public String getCommitterName() {
        return committerName;
    }

    public String getCommitterType() {
        return committerType;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public void setCommitterId(String committerId) {
        this.committerId = committerId;
    }

    public void setCommitterName(String committerName) {
        this.committerName = committerName;
    }

    public void setCommitterType(String committerType) {
        this.committerType = committerType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
