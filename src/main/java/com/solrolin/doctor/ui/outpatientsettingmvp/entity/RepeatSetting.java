/*
 * Serializable setting for one outpatient slot, read by AddOutpatientActivity from an intent extra
 * for editing. There, an empty date marks a weekly repeat chosen by weekDay; otherwise the setting
 * applies to that date. The accessors are plain field reads and writes.
 */
package com.solrolin.doctor.ui.outpatientsettingmvp.entity;

import java.io.Serializable;

public class RepeatSetting implements Serializable {

    private String settingId;
    private String docId;
    private String date;
    /**
     * AddOutpatientActivity subtracts 1 and uses the result as a list index, so the value must be
     * non-null and at least 1 there.
     */
    private Integer amOrPm;
    private Integer totalCount;
    /**
     * AddOutpatientActivity shows 0 as the last repeat-list entry and uses other values directly
     * as indexes.
     */
    private Integer weekDay;
    private String remark;
    private Integer status;
    private Long timeStamp;

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(Integer amOrPm) {
        this.amOrPm = amOrPm;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
