/*
 * Serializable bean whose five fields are all strings, including the completion flag and the send
 * datetime, which are stored unparsed. TableInfo repeats these five fields and adds completion
 * constants.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

public class FollowUpDetail implements Serializable{
    /**
     * areCompleteFlowUp is a string here, while FollowUpUser keeps the same-named value as an int,
     * so moving data between them needs a conversion.
     */
    private String areCompleteFlowUp;
    private String content;
    private String flowUpSendDatetime;
    private String tableName;
    private String userFlowUpNo;

    public String getAreCompleteFlowUp() {
        return areCompleteFlowUp;
    }

    public String getContent() {
        return content;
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
