/*
 * Serializable bean with the same five string fields as FollowUpDetail, plus constants for the
 * completion flag. Values are stored as given, with no parsing or checks.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

public class TableInfo implements Serializable {
    /**
     * These repeat PatientHistoryInfo's "1"/"0" values, so either pair matches areCompleteFlowUp
     * when compared with equals.
     */
    public static final String COMPLETEFLOWUP = "1";
    public static final String DISCOMPLETEFLOWUP = "0";


    /**
     * content is a single string that this class does not parse.
     */
    private String content;

    private String areCompleteFlowUp;
    private String flowUpSendDatetime;
    private String tableName;
    private String userFlowUpNo;

    public String getContent() {
        return content;
    }

    public String getAreCompleteFlowUp() {
        return areCompleteFlowUp;
    }

    public String getFlowUpSendDatetime() {
        return flowUpSendDatetime;
    }

    public String getTableName() {
        return tableName;
    }

    public String getUserFlowUpNo() {
        return userFlowUpNo;
    }

    public void setAreCompleteFlowUp(String areCompleteFlowUp) {
        this.areCompleteFlowUp = areCompleteFlowUp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlowUpSendDatetime(String flowUpSendDatetime) {
        this.flowUpSendDatetime = flowUpSendDatetime;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUserFlowUpNo(String userFlowUpNo) {
        this.userFlowUpNo = userFlowUpNo;
    }
}
