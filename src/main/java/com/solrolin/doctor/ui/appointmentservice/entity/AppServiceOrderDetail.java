/*
 * Holds the full details of one service order as a flat set of properties: ids and names for the
 * service and the submitting user, date and time strings, status and refund ints, price fields,
 * free text and a list of contacts. The nested AppServiceContact type describes each contact with
 * doctor, hospital and section fields plus ids and a creation time. Every accessor reads or writes
 * exactly one field with no validation or conversion, and both types implement Serializable.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;
import java.util.List;

public class AppServiceOrderDetail implements Serializable{

    /**
     * serviceId, orderNo and the submit-user ids are plain strings with no format checks. Two
     * details can hold the same values, and nothing here detects it.
     */
    private String serviceId;
    /**
     * priceNum, servicePrice and priceUnit are three separate fields. Nothing here multiplies,
     * formats or checks them against one another, so the caller must work out any total.
     */
    private int priceNum;
    private String serviceDate;
    private String remark;
    /**
     * status and refundTag are bare ints that start at 0 when unset; the REFUND_* constants on
     * AppServiceOrder name the refund values 0 to 3.
     */
    private int status;
    private String submitUserName;
    private String submitUserAccid;
    private String serviceName;
    /**
     * customJson is kept as raw text that this class never parses, so any content is stored and
     * returned unchanged.
     */
    private String customJson;
    /**
     * failReason, remark and serviceDetail are free text with no length or null checks.
     */
    private String failReason;
    private String orderNo;
    private String serviceLogo;
    /**
     * servicePrice is a double held exactly as set; this class does no rounding, currency handling
     * or formatting.
     */
    private double servicePrice;
    private String submitUserAccount;
    private String submitUserHeadImg;
    private String serviceTime;
    private String submitUserId;
    private String serviceAddress;
    /**
     * serviceNumber is stored by reference exactly as it was passed to the setter.
     */
    private AppServiceCallNum serviceNumber;
    /**
     * serviceTargetAge and serviceTargetSex are strings, so any ranges or codes in them are not
     * interpreted here.
     */
    private String serviceTargetAge;
    private String serviceTargetSex;
    /**
     * contacts is null until setContacts is called. The getter returns the same list instance, so
     * changes made through it alter this order's contacts.
     */
    private List<AppServiceContact> contacts;
    /**
     * chargeType and cancelUserType are held as strings, unlike status and refundTag, so code
     * testing them must compare with equals rather than ==.
     */
    private String chargeType;
    private String serviceDetail;
    private int refundTag;
    private String cancelUserType;
    private String bodyType;
    private String priceUnit;

    public AppServiceCallNum getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(AppServiceCallNum serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public int getRefundTag() {
        return refundTag;
    }

    public void setRefundTag(int refundTag) {
        this.refundTag = refundTag;
    }

    public String getCancelUserType() {
        return cancelUserType;
    }

    public void setCancelUserType(String cancelUserType) {
        this.cancelUserType = cancelUserType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getServiceTargetAge() {
        return serviceTargetAge;
    }

    public void setServiceTargetAge(String serviceTargetAge) {
        this.serviceTargetAge = serviceTargetAge;
    }

    public String getServiceTargetSex() {
        return serviceTargetSex;
    }

    public void setServiceTargetSex(String serviceTargetSex) {
        this.serviceTargetSex = serviceTargetSex;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public List<AppServiceContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<AppServiceContact> contacts) {
        this.contacts = contacts;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(int priceNum) {
        this.priceNum = priceNum;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public String getSubmitUserAccid() {
        return submitUserAccid;
    }

    public void setSubmitUserAccid(String submitUserAccid) {
        this.submitUserAccid = submitUserAccid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }


    public String getSubmitUserAccount() {
        return submitUserAccount;
    }

    public void setSubmitUserAccount(String submitUserAccount) {
        this.submitUserAccount = submitUserAccount;
    }

    public String getSubmitUserHeadImg() {
        return submitUserHeadImg;
    }

    public void setSubmitUserHeadImg(String submitUserHeadImg) {
        this.submitUserHeadImg = submitUserHeadImg;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    /**
     * contacts
     */
    public class AppServiceContact implements Serializable {

        /**
         * AppServiceContact is a non-static inner class, so each contact belongs to an enclosing
         * AppServiceOrderDetail and is created through one, as detail.new AppServiceContact(id,
         * name, img). Serializing a contact also writes that enclosing detail.
         */
        private String docId;
        private String docAccount;
        private String docName;
        private String docHeadImg;
        /**
         * The hospital and section id and name pairs are filled only through their setters, never
         * by a constructor.
         */
        private String docHosppitalId;
        private String docHosppitalName;
        private String jobTitle;
        private String docAccid;
        private String docSectionId;
        private String docSectionName;
        private String serviceId;
        /**
         * sharding and monthSharding are strings set only through their setters; no constructor
         * fills them.
         */
        private String sharding;
        private String monthSharding;
        private String id;
        /**
         * createTime stays 0 until setCreateTime is called, because neither constructor sets it.
         * No unit or conversion is applied here.
         */
        private long createTime;

        public String getDocHosppitalId() {
            return docHosppitalId;
        }

        public void setDocHosppitalId(String docHosppitalId) {
            this.docHosppitalId = docHosppitalId;
        }

        public String getDocHosppitalName() {
            return docHosppitalName;
        }

        public void setDocHosppitalName(String docHosppitalName) {
            this.docHosppitalName = docHosppitalName;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getDocAccid() {
            return docAccid;
        }

        public void setDocAccid(String docAccid) {
            this.docAccid = docAccid;
        }

        public String getDocSectionId() {
            return docSectionId;
        }

        public void setDocSectionId(String docSectionId) {
            this.docSectionId = docSectionId;
        }

        public String getDocSectionName() {
            return docSectionName;
        }

        public void setDocSectionName(String docSectionName) {
            this.docSectionName = docSectionName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getSharding() {
            return sharding;
        }

        public void setSharding(String sharding) {
            this.sharding = sharding;
        }

        public String getMonthSharding() {
            return monthSharding;
        }

        public void setMonthSharding(String monthSharding) {
            this.monthSharding = monthSharding;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Sets only docId, docName and docHeadImg; docAccount and every other string field stay
         * null, and createTime stays 0. There is no no-argument constructor, so one of these two
         * constructors is the only way to make a contact in code.
         */
        public AppServiceContact(String docId, String docName, String docHeadImg) {
            this.docId = docId;
            this.docName = docName;
            this.docHeadImg = docHeadImg;
        }

        /**
         * Works like the three-argument form but also fills docAccount, so use this one when the
         * account must be present.
         */
        public AppServiceContact(String docId, String docAccount, String docName, String docHeadImg) {
            this.docId = docId;
            this.docAccount = docAccount;
            this.docName = docName;
            this.docHeadImg = docHeadImg;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getDocAccount() {
            return docAccount;
        }

        public void setDocAccount(String docAccount) {
            this.docAccount = docAccount;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDocHeadImg() {
            return docHeadImg;
        }

        public void setDocHeadImg(String docHeadImg) {
            this.docHeadImg = docHeadImg;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
