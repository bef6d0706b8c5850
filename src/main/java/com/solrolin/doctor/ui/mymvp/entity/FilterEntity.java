package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * Description:筛选实体类
 */
public class FilterEntity implements Serializable {

    // chooseType	string	否	//筛选类型：time_today今天，time_week本周, time_month 本月，time_madeInterval自定义时间，as_all全部(只要不是自定义时间，后面时间不用带)
    //inputOutput	string	否	//输入输出总和：io_input:输入;  io_output:输出;  空:(全部)
    //invitationCode	string	否	//邀请码: 输入框内容(没有null, 清空时有值disable)
    //startDate	string	否	// 开始时间: time_madeInterval时开始时间必填
    //endDate	string	否	//结束时间: time_madeInterval时结束时间必填
    private String chooseType;
    /**
     * All five fields are free strings. Nothing here checks them against the codes listed above.
     */
    private String inputOutput;
    private String invitationCode;
    private String startDate;
    private String endDate;

    public String getChooseType() {
        return chooseType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInputOutput() {
        return inputOutput;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Changing chooseType away from time_madeInterval leaves startDate and endDate as they were,
     * so callers must clear them if they should not be sent.
     */
    public void setChooseType(String chooseType) {
        this.chooseType = chooseType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInputOutput(String inputOutput) {
        this.inputOutput = inputOutput;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Dates are stored as given, with no format check and no check that startDate precedes
     * endDate.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
