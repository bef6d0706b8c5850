/*
 * Serializable data holder for one appointment slot: setting and doctor ids, a date string, a
 * half-day code, total, surplus and current counts, a weekday, a remark and a status. All numbers
 * are boxed Integers, so each may be null and must be checked before unboxing. The accessors only
 * read and write fields, with no validation.
 */
package com.solrolin.doctor.ui.outpatientsettingmvp.entity;

import java.io.Serializable;

public class AppointmentTimer implements Serializable {

    private String settingId;
    private String docId;
    /**
     * Kept as text; no format is checked here.
     */
    private String date;
    /**
     * Any Integer is accepted; no range is enforced.
     */
    private Integer amOrPm;
    private Integer totalCount;
    /**
     * This class enforces no relation among totalCount, surplusCount and currentCount.
     */
    private Integer surplusCount;
    private Integer currentCount;
    private Integer weekDay;
    private String remark;
    private Integer status;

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

    public Integer getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(Integer surplusCount) {
        this.surplusCount = surplusCount;
    }

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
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
}
