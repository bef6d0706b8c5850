/*
 * Serializable data holder for one queue record of a service order: identifiers, the queue number
 * and the user's queue number, a status code and a call flag. Every member is a plain getter or
 * setter with no checks. The public constants give the values that status and callFlag are meant
 * to hold. The setters accept any int, so nothing stops a value outside those constants from being
 * stored.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

public class AppServiceCallNum implements Serializable {

    private String id;
    private String orderNo;
    private String serviceId;
    private String serviceDate;
    /**
     * The spelling queueNumer is shared by getQueueNumer and setQueueNumer; keep all three in step
     * if any is renamed.
     */
    private int queueNumer;
    private String userId;
    private String userQueueNo;
    /**
     * Meant to hold one of the status constants below, 1 to 3; a record whose status was never set
     * reads 0, which matches none of them.
     */
    private int status;
    /**
     * Compared with CALL_FLAG_TURE (1) and CALL_FLAG_FALSE (0); because an unset int reads 0, a
     * fresh record counts as not called.
     */
    private int callFlag;
    private int delFlag;
    private long createTime;
    private String sharding;
    private String monthSharding;
    /**
     * Plain int count, 0 when never set, so an absent value looks the same as nobody waiting
     * ahead.
     */
    private int userCountBefore;

    public static final int LINE_UP_ING = 1;//排队中
    public static final int SEEING_DOCTOR = 2;//就诊中
    public static final int FINISH_SEE_DOCTOR = 3;//完成就诊
    public static final int CALL_FLAG_TURE= 1;//叫号
    public static final int CALL_FLAG_FALSE= 0;//未叫号
    public int getCallFlag() {
        return callFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getId() {
        return id;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getQueueNumer() {
        return queueNumer;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSharding() {
        return sharding;
    }

    public int getStatus() {
        return status;
    }

    public int getUserCountBefore() {
        return userCountBefore;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserQueueNo() {
        return userQueueNo;
    }

    public void setCallFlag(int callFlag) {
        this.callFlag = callFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setQueueNumer(int queueNumer) {
        this.queueNumer = queueNumer;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserCountBefore(int userCountBefore) {
        this.userCountBefore = userCountBefore;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserQueueNo(String userQueueNo) {
        this.userQueueNo = userQueueNo;
    }

}
