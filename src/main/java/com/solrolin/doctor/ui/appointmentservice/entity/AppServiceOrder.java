/*
 * Groups service records under one date string and keeps them as a list of the nested
 * AppServiceList type. Each AppServiceList is a flat set of fields about one booked service, its
 * submitting user and its refund state, with plain accessors and no logic. The REFUND_* constants
 * name the int values 0 to 3 that a refundTag can be compared with.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述 服务记录
 */
public class AppServiceOrder implements Serializable {

    private String date;
    /**
     * The list is stored and returned as the same reference passed to setList, with no copy.
     * Changes made through the getter show up in this object, and the list stays null until it is
     * set.
     */
    private List<AppServiceList> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AppServiceList> getList() {
        return list;
    }

    public void setList(List<AppServiceList> list) {
        this.list = list;
    }

    /**
     * 服务的一些信息
     */
    public class AppServiceList implements Serializable {

        /**
         * AppServiceList is a non-static inner class, so every instance is tied to an enclosing
         * AppServiceOrder and is built through one, as order.new AppServiceList(). Serializing a
         * record therefore also writes that enclosing order.
         */
        private AppServiceCallNum serviceNumber;
        private String serviceLogo;
        private String serviceAddress;
        private String bodyType;
        private String serviceId;
        private String serviceDate;
        /**
         * status is a bare int with no named values in this class, and it starts at 0 when unset.
         */
        private int status;
        private String chargeType;
        private String submitUserId;
        private String submitUserName;
        private String submitUserHeadImg;
        private String serviceTime;
        private String serviceName;
        private String orderNo;
        private String submitUserAccount;
        /**
         * refundTag defaults to 0, which equals REFUND_NO, so a record whose refund state was
         * never set reads as needing no refund.
         */
        private int refundTag;

        public int getRefundTag() {
            return refundTag;
        }

        public void setRefundTag(int refundTag) {
            this.refundTag = refundTag;
        }

        public AppServiceCallNum getServiceNumber() {
            return serviceNumber;
        }

        public void setServiceNumber(AppServiceCallNum serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        public String getServiceLogo() {
            return serviceLogo;
        }

        public void setServiceLogo(String serviceLogo) {
            this.serviceLogo = serviceLogo;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public void setServiceAddress(String serviceAddress) {
            this.serviceAddress = serviceAddress;
        }

        public String getBodyType() {
            return bodyType;
        }

        public void setBodyType(String bodyType) {
            this.bodyType = bodyType;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public String getSubmitUserId() {
            return submitUserId;
        }

        public void setSubmitUserId(String submitUserId) {
            this.submitUserId = submitUserId;
        }

        public String getSubmitUserName() {
            return submitUserName;
        }

        public void setSubmitUserName(String submitUserName) {
            this.submitUserName = submitUserName;
        }

        public String getSubmitUserHeadImg() {
            return submitUserHeadImg;
        }

        public void setSubmitUserHeadImg(String submitUserHeadImg) {
            this.submitUserHeadImg = submitUserHeadImg;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getSubmitUserAccount() {
            return submitUserAccount;
        }

        public void setSubmitUserAccount(String submitUserAccount) {
            this.submitUserAccount = submitUserAccount;
        }
    }

    /**
     * These constants are static on the outer class, so code can use a form such as
     * AppServiceOrder.REFUND_XSTK without any instance. The values 0 to 3 are the only named
     * refund values here, so any other refundTag value matches none of them.
     */
    public static final int REFUND_NO = 0;//不需要退款
    public static final int REFUND_YTS = 1;//预退款(记为申请退款)
    public static final int REFUND_XXTK = 2;//线下退款
    public static final int REFUND_XSTK = 3;//线上退款
}
