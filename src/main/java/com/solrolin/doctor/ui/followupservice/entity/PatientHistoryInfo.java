/*
 * Serializable bean for one entry in a patient's follow-up history, with all eight fields stored
 * as strings. The two constants give the expected values of areCompleteFlowUp, which is kept as
 * text and not checked against them on set.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

public class PatientHistoryInfo implements Serializable{
    /**
     * Compare with DISCOMPLETEFLOWUP.equals(getAreCompleteFlowUp()) rather than ==, because the
     * field holds a string that may be a different instance, or null.
     */
    public static final String DISCOMPLETEFLOWUP = "0";
    public static final String COMPLETEFLOWUP = "1";

    private String areCompleteFlowUp;
    private String flowUpId;
    private String flowUpSendDatetime;
    /**
     * flowUpTableStructureId is stored as its own value, separate from flowUpId.
     */
    private String flowUpTableStructureId;
    private String tableName;
    private String userFlowUpNo;
    private String userId;
    /**
     * The field and its accessors use the spelling usrName, so any name-based mapping must use
     * that exact name.
     */
    private String usrName;

    public String getAreCompleteFlowUp() {
        return areCompleteFlowUp;
    }

    public String getFlowUpId() {
        return flowUpId;
    }

    public String getFlowUpSendDatetime() {
        return flowUpSendDatetime;
    }

    public String getFlowUpTableStructureId() {
        return flowUpTableStructureId;
    }

    public String getTableName() {
        return tableName;
    }

    public String getUserFlowUpNo() {
        return userFlowUpNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setAreCompleteFlowUp(String areCompleteFlowUp) {
        this.areCompleteFlowUp = areCompleteFlowUp;
    }

    public void setFlowUpId(String flowUpId) {
        this.flowUpId = flowUpId;
    }

    public void setFlowUpSendDatetime(String flowUpSendDatetime) {
        this.flowUpSendDatetime = flowUpSendDatetime;
    }

    public void setFlowUpTableStructureId(String flowUpTableStructureId) {
        this.flowUpTableStructureId = flowUpTableStructureId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUserFlowUpNo(String userFlowUpNo) {
        this.userFlowUpNo = userFlowUpNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }
}
