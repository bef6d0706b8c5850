/*
 * A serializable bean describing one stored image and the record it belongs to, with plain
 * accessors and no checks on any value.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

public class ImageModel implements Serializable {

    private String id;
    private String imgUrl;//地址
    private String logId;//记录id
    private String remark;//备注
    /**
     * A primitive long, so an unset instance reports 0 rather than null, and a missing time cannot
     * be told apart from zero.
     */
    private long timeStamp;//时间戳

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLogId() {
        return logId;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
