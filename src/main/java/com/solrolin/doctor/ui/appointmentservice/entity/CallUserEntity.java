/*
 * Holds one call-queue status for a user and a service as plain fields, with one getter and one
 * setter each and no checks or conversion.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

/**
 * @类描述：叫号状态
 */

public class CallUserEntity {

    private String id;
    private String serviceId;
    /**
     * status, userCountBefore, hasTodayReserve and todayReserveStatus are ints that start at 0
     * when unset. An unfilled object therefore reads as zero users ahead and a 0 flag.
     */
    private int status;
    private String userId;
    private String orderNo;
    private String servicePics;
    /**
     * userCountBefore is an int count while userQueueNo is a string, so the queue number is never
     * derived from the count or checked against it here.
     */
    private int userCountBefore;
    private String userQueueNo;
    /**
     * laterReserveDate is a string with no date parsing, so callers must convert it themselves.
     */
    private String laterReserveDate;
    /**
     * hasTodayReserve is an int rather than a boolean, so any non-zero value is stored exactly as
     * given.
     */
    private int hasTodayReserve;
    private int todayReserveStatus;
    private String serviceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getServicePics() {
        return servicePics;
    }

    public void setServicePics(String servicePics) {
        this.servicePics = servicePics;
    }

    public int getUserCountBefore() {
        return userCountBefore;
    }

    public void setUserCountBefore(int userCountBefore) {
        this.userCountBefore = userCountBefore;
    }

    public String getUserQueueNo() {
        return userQueueNo;
    }

    public void setUserQueueNo(String userQueueNo) {
        this.userQueueNo = userQueueNo;
    }

    public String getLaterReserveDate() {
        return laterReserveDate;
    }

    public void setLaterReserveDate(String laterReserveDate) {
        this.laterReserveDate = laterReserveDate;
    }

    public int getHasTodayReserve() {
        return hasTodayReserve;
    }

    public void setHasTodayReserve(int hasTodayReserve) {
        this.hasTodayReserve = hasTodayReserve;
    }

    public int getTodayReserveStatus() {
        return todayReserveStatus;
    }

    public void setTodayReserveStatus(int todayReserveStatus) {
        this.todayReserveStatus = todayReserveStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
