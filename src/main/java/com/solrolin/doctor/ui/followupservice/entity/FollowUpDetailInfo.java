/*
 * Mutable bean for a follow-up table's settings, holding ids, SMS reminder flags, dates, a user
 * count and a send status. Every value except userCount is a string, and dates are stored
 * unparsed.
 */
package com.solrolin.doctor.ui.followupservice.entity;

public class FollowUpDetailInfo {
    /**
     * The class never compares anything against these two constants. Code reading canSmsReminders
     * has to compare strings with equals, for example CAN_REMIND.equals(getCanSmsReminders()),
     * which also returns false rather than throwing when the field is null.
     */
    public static final String CAN_REMIND = "1";
    public static final String CAN_NOT_REMIND = "0";
    private String id;
    private String flowUpTableId;
    private String canSmsReminders;
    private String areSmsReminders;
    private String doctorId;
    private String tableName;
    private String flowUpEndDate;
    private String flowUpSendDatetime;
    /**
     * userCount is an int and defaults to 0 until setUserCount is called.
     */
    private int userCount;
    /**
     * sendStatus is free text with no constants declared in this class; FollowUpInfo declares
     * status strings that may be compared against it.
     */
    private String sendStatus;

    public String getAreSmsReminders() {
        return areSmsReminders;
    }

    public String getCanSmsReminders() {
        return canSmsReminders;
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

    public String getId() {
        return id;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public String getTableName() {
        return tableName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setAreSmsReminders(String areSmsReminders) {
        this.areSmsReminders = areSmsReminders;
    }

    public void setCanSmsReminders(String canSmsReminders) {
        this.canSmsReminders = canSmsReminders;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
