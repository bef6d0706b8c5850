/*
 * Serializable bean for one follow-up entry, holding completion counters, status and SMS reminder
 * strings, dates and a flag. Almost everything is a plain getter and setter pair. getYearAndMonth
 * is the exception: it derives a month label from flowUpSendDatetime and the device clock each
 * time it is called.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import android.text.TextUtils;

import com.rentaria.util.date.DateUtils;

import java.io.Serializable;

public class FollowUpInfo implements Serializable {
    /**
     * COMPLETE and UNCOMPLETE are ints, while the status and reminder constants below are strings,
     * so each set can only be compared with a field of matching type.
     */
    public static final int COMPLETE = 0;
    public static final int UNCOMPLETE = 1;
    /**
     * HAVE_SEND and CAN_REMIND are both "1", and UN_START and CAN_NOT_REMIND are both "0", so a
     * match only carries meaning against the field the constant is meant for.
     */
    public static final String HAVE_FINISH = "3";
    public static final String UN_START = "0";
    public static final String HAVE_SEND = "1";
    public static final String CAN_REMIND = "1";
    public static final String CAN_NOT_REMIND = "0";
    private String id;
    /**
     * These three counters are independent ints with no enforced relation, such as summing to
     * flowUpUserCount.
     */
    private int alreadyStartFollowUp;
    private int completeFlowUp;
    private int noCompleteFlowUp;
    private String followUpCurrentStatus;
    private String flowUpTableId;
    private String flowUpTableName;
    private String doctorId;
    private String canSmsReminders;
    private String areSmsReminders;
    private String lastSmsRemindersDate;
    private String flowUpEndDate;
    private String flowUpSendDatetime;
    private String sendStatus;
    private int flowUpUserCount;
    private String YearAndMonth;
    /**
     * isFF starts false and changes only through setFF.
     */
    private boolean isFF = false;


    public int getAlreadyStartFollowUp() {
        return alreadyStartFollowUp;
    }

    public String getAreSmsReminders() {
        return areSmsReminders;
    }

    public String getCanSmsReminders() {
        return canSmsReminders;
    }

    public int getCompleteFlowUp() {
        return completeFlowUp;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getFlowUpEndDate() {
        return flowUpEndDate;
    }

    public String getFlowUpSendDatetime() {
        return flowUpSendDatetime;
    }

    public String getFlowUpTableId() {
        return flowUpTableId;
    }

    public String getFlowUpTableName() {
        return flowUpTableName;
    }

    public int getFlowUpUserCount() {
        return flowUpUserCount;
    }

    public String getFollowUpCurrentStatus() {
        return followUpCurrentStatus;
    }

    public String getId() {
        return id;
    }

    public String getLastSmsRemindersDate() {
        return lastSmsRemindersDate;
    }

    public int getNoCompleteFlowUp() {
        return noCompleteFlowUp;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    /**
     * The label is computed on every call from flowUpSendDatetime rather than read from the
     * YearAndMonth field.
     */
    public String getYearAndMonth() {

        // A null or empty send datetime skips parsing entirely and yields an empty string.
        if (!TextUtils.isEmpty(flowUpSendDatetime)) {
            // The send datetime is parsed and formatted with FORMAT_SHORT_CN_NOT_DAY, then
            // compared as text with the current time formatted the same way. If both land on the
            // same formatted value, the label is "本月" ("this month"). The result therefore depends
            // on the device clock: the same entry shows "本月" one month and the formatted date the
            // next.
            if (DateUtils.format(DateUtils.parse(flowUpSendDatetime), DateUtils.FORMAT_SHORT_CN_NOT_DAY).equals(DateUtils.getNow(DateUtils.FORMAT_SHORT_CN_NOT_DAY))) {
                return "本月";
            } else {
                // Otherwise the same parse and format are run again and returned, so the label has
                // the same shape as the comparison value.
                return DateUtils.format(DateUtils.parse(flowUpSendDatetime), DateUtils.FORMAT_SHORT_CN_NOT_DAY);
            }
        }

        return "";
    }

    public boolean isFF() {
        return isFF;
    }

    public void setAlreadyStartFollowUp(int alreadyStartFollowUp) {
        this.alreadyStartFollowUp = alreadyStartFollowUp;
    }

    public void setAreSmsReminders(String areSmsReminders) {
        this.areSmsReminders = areSmsReminders;
    }

    public void setCanSmsReminders(String canSmsReminders) {
        this.canSmsReminders = canSmsReminders;
    }

    public void setCompleteFlowUp(int completeFlowUp) {
        this.completeFlowUp = completeFlowUp;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setFF(boolean FF) {
        isFF = FF;
    }

    public void setFlowUpEndDate(String flowUpEndDate) {
        this.flowUpEndDate = flowUpEndDate;
    }

    public void setFlowUpSendDatetime(String flowUpSendDatetime) {
        this.flowUpSendDatetime = flowUpSendDatetime;
    }

    public void setFlowUpTableId(String flowUpTableId) {
        this.flowUpTableId = flowUpTableId;
    }

    public void setFlowUpTableName(String flowUpTableName) {
        this.flowUpTableName = flowUpTableName;
    }

    public void setFlowUpUserCount(int flowUpUserCount) {
        this.flowUpUserCount = flowUpUserCount;
    }

    public void setFollowUpCurrentStatus(String followUpCurrentStatus) {
        this.followUpCurrentStatus = followUpCurrentStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastSmsRemindersDate(String lastSmsRemindersDate) {
        this.lastSmsRemindersDate = lastSmsRemindersDate;
    }

    public void setNoCompleteFlowUp(int noCompleteFlowUp) {
        this.noCompleteFlowUp = noCompleteFlowUp;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setYearAndMonth(String yearAndMonth) {
        YearAndMonth = yearAndMonth;
    }
}
