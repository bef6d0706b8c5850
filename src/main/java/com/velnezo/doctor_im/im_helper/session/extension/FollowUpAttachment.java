/*
 * Carries a follow-up questionnaire message with six string fields: follow-up ID, questionnaire
 * ID, table name, patient plan code, send time and end date. The public no-arg constructor fixes
 * the type tag to FOLLOW_UP_DATA, and the setters fill the fields. packData and parseData copy all
 * six values between the fields and the data object using the IM_* key constants. Each key must
 * match on both sides for its value to survive a round trip.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

public class FollowUpAttachment extends CustomAttachment {

    /**
     * These names are the keys inside the data object; changing one means messages written under
     * the old key no longer fill that field.
     */
    public static final String IM_FLOWUPENDDATE = "flowUpEndDate";	//随访截止日期
    public static final String IM_FLOWUPID = "flowUpId";	//随访ID
    public static final String IM_FLOWUPTABLEID = "flowUpTableId";	//问卷ID
    public static final String IM_TABLENAME = "tableName";	//随访表名
    public static final String IM_USERFLOWUPNO = "userFlowUpNo";	//患者随访计划编码
    public static final String IM_FLOWUPSENDDATETIME = "flowUpSendDatetime";//随访发送时间
    /**
     * Dates and times are kept as plain strings, with no parsing or format check here.
     */
    private String flowUpEndDate;
    private String flowUpId;
    private String flowUpTableId;
    private String tableName;
    private String userFlowUpNo;
    private String flowUpSendDatetime;

    public String getFlowUpEndDate() {
        return flowUpEndDate;
    }

    public String getFlowUpId() {
        return flowUpId;
    }

    public String getFlowUpSendDatetime() {
        return flowUpSendDatetime;
    }

    public String getFlowUpTableId() {
        return flowUpTableId;
    }

    public String getTableName() {
        return tableName;
    }

    public String getUserFlowUpNo() {
        return userFlowUpNo;
    }

    public void setFlowUpEndDate(String flowUpEndDate) {
        this.flowUpEndDate = flowUpEndDate;
    }

    public void setFlowUpId(String flowUpId) {
        this.flowUpId = flowUpId;
    }

    public void setFlowUpSendDatetime(String flowUpSendDatetime) {
        this.flowUpSendDatetime = flowUpSendDatetime;
    }

    public void setFlowUpTableId(String flowUpTableId) {
        this.flowUpTableId = flowUpTableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUserFlowUpNo(String userFlowUpNo) {
        this.userFlowUpNo = userFlowUpNo;
    }

    /**
     * Public, so the class can be created outside this package as well as by CustomAttachParser.
     */
    public FollowUpAttachment() {
        super(CustomAttachmentType.FOLLOW_UP_DATA);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(IM_FLOWUPID, flowUpId);
        data.put(IM_FLOWUPTABLEID, flowUpTableId);
        data.put(IM_TABLENAME, tableName);
        data.put(IM_USERFLOWUPNO, userFlowUpNo);
        data.put(IM_FLOWUPSENDDATETIME, flowUpSendDatetime);
        data.put(IM_FLOWUPENDDATE, flowUpEndDate);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString yields null for a missing key, so absent values stay null rather than becoming
        // empty strings.
        flowUpId = data.getString(IM_FLOWUPID);
        flowUpTableId = data.getString(IM_FLOWUPTABLEID);
        tableName = data.getString(IM_TABLENAME);
        userFlowUpNo = data.getString(IM_USERFLOWUPNO);
        flowUpSendDatetime = data.getString(IM_FLOWUPSENDDATETIME);
        flowUpEndDate = data.getString(IM_FLOWUPENDDATE);
    }

}
