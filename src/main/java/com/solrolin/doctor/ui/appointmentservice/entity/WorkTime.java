/*
 * Holds one work schedule as four time strings (morning and afternoon start and end) and
 * classifies it, by which start times are set, into a label or an integer code. It implements
 * Serializable, so an instance can be put whole into an Intent or Bundle extra.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class WorkTime implements Serializable{

    private String startAm;
    private String endAm;
    private String startPm;
    private String endPm;

    public WorkTime(String startAm, String endAm, String startPm, String endPm) {
        this.startAm = startAm;
        this.endAm = endAm;
        this.startPm = startPm;
        this.endPm = endPm;
    }

    public String getEndAm() {
        return endAm;
    }

    public void setEndAm(String endAm) {
        this.endAm = endAm;
    }

    public String getEndPm() {
        return endPm;
    }

    public void setEndPm(String endPm) {
        this.endPm = endPm;
    }

    public String getStartAm() {
        return startAm;
    }

    public void setStartAm(String startAm) {
        this.startAm = startAm;
    }

    public String getStartPm() {
        return startPm;
    }

    public void setStartPm(String startPm) {
        this.startPm = startPm;
    }


    /**
     * Only the two start times decide the label, and the end times are ignored. TextUtils.isEmpty
     * treats null and "" alike. So startAm "08:00" with a null startPm gives 上午 (morning), both
     * set gives 全天 (all day), and neither set gives an empty string.
     */
    public String getTimeStr() {
        if (TextUtils.isEmpty(startAm) && TextUtils.isEmpty(startPm)) {
            return "";
        } else if (TextUtils.isEmpty(startPm) && !TextUtils.isEmpty(startAm)) {
            return "上午";
        } else if (!TextUtils.isEmpty(startPm) && TextUtils.isEmpty(startAm)) {
            return "下午";
        } else {
            return "全天";
        }
    }

    /**
     * Same four cases as getTimeStr, given as codes: -1 when neither start is set, 1 for morning
     * only, 2 for afternoon only and 0 for both. Change both methods together so they keep
     * matching.
     */
    public int getTimeInt() {
        if (TextUtils.isEmpty(startAm) && TextUtils.isEmpty(startPm)) {
            return -1;
        } else if (TextUtils.isEmpty(startPm) && !TextUtils.isEmpty(startAm)) {
            return 1;
        } else if (!TextUtils.isEmpty(startPm) && TextUtils.isEmpty(startAm)) {
            return 2;
        } else {
            return 0;
        }
    }
}
