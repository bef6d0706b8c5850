/*
 * Holds one patient drug entry. It records dose, unit, method, frequency, cycle, start and end
 * times, patient and creator details, and ids linking it to a drug and a record. It is the element
 * type of MedicalAdviceEntity's drug list and is serialized with it. Two extra booleans,
 * isNeedShowDelete and isChecked, sit beside the record data and both start false. equals is not
 * overridden, so two entries with identical fields are still different objects.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

/**
 * 存放 患者的药品信息
 */

public class MedicalModel implements Serializable{

    /**
     * beginTime, endTime and rateTime are held as text; nothing here parses them or checks that
     * the begin time comes before the end time.
     */
    private String beginTime;
    /**
     * cycleTimeNum, dose, medId and number are boxed and can be null, so unboxing one, as in int n
     * = getNumber(), throws NullPointerException when unset.
     */
    private Integer cycleTimeNum;
    private String cycleTimeUnit;
    /**
     * A Double, so fractional doses such as 0.5 fit, but the value may also be null.
     */
    private Double dose;
    private String endTime;
    private String frequency;
    private String id;
    /**
     * isRemain and status are primitive ints that read 0 when never set, so 0 cannot be told apart
     * from a missing value.
     */
    private int isRemain;
    private String logId;
    private Integer medId;
    private String medName;
    private String method;
    private Integer number;
    private String patientId;
    private String patientName;
    private String patientPhone;
    private String rateTime;
    private String remark;
    private String specifications;
    private int status;
    /**
     * A primitive long, so an entry whose time was never set reports 0.
     */
    private long timeStamp;
    private String unit;
    private String createUserId;//创建用户ID
    private String createUserName;//创建人姓名
    private String createUserType;//创建人类型
    /**
     * 是否需要显示删除小红点     这些是外部变量
     */
    private boolean isNeedShowDelete;
    /**
     * The boolean accessors follow the bean pattern without the is prefix, as
     * isNeedShowDelete()/setNeedShowDelete and isChecked()/setChecked. Tools that derive property
     * names from accessors therefore see needShowDelete and checked.
     */
    private boolean isChecked = false;

    public String getBeginTime() {
        return beginTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public Integer getCycleTimeNum() {
        return cycleTimeNum;
    }

    public String getCycleTimeUnit() {
        return cycleTimeUnit;
    }

    public Double getDose() {
        return dose;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getId() {
        return id;
    }

    public int getIsRemain() {
        return isRemain;
    }

    public String getLogId() {
        return logId;
    }

    public Integer getMedId() {
        return medId;
    }

    public String getMedName() {
        return medName;
    }

    public String getMethod() {
        return method;
    }

    public Integer getNumber() {
        return number;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getRateTime() {
        return rateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpecifications() {
        return specifications;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isNeedShowDelete() {
        return isNeedShowDelete;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }

    public void setCycleTimeNum(Integer cycleTimeNum) {
        this.cycleTimeNum = cycleTimeNum;
    }

    public void setCycleTimeUnit(String cycleTimeUnit) {
        this.cycleTimeUnit = cycleTimeUnit;
    }

    public void setDose(Double dose) {
        this.dose = dose;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRemain(int isRemain) {
        this.isRemain = isRemain;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setMedId(Integer medId) {
        this.medId = medId;
    }

    public void setMedName(String medName) {
        this.medName = medName;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNeedShowDelete(boolean needShowDelete) {
        isNeedShowDelete = needShowDelete;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setRateTime(String rateTime) {
        this.rateTime = rateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
