/*
 * Holds one order's record as a mutable bean. It has the default no-argument constructor, one
 * private field per value and a plain getter and setter pair for each, with no checks, conversions
 * or derived values. Fields fall into groups by prefix: doc, executeOrderUser, executeUser, hosp,
 * payOrderUser, submitOrderUser and sec, plus order-level numbers, statuses and prices. Callers
 * fill an instance through the setters in any order and read it back through the getters, and no
 * field depends on another. Every field is a primitive or a String, so the whole object can be
 * written by Java serialization.
 */
package com.solrolin.doctor.ui.paymvp.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes it, and bytes written before such a change then
 * fail to read back with InvalidClassException. There is no equals or hashCode override either, so
 * two instances holding the same values compare unequal and usually hash apart.
 */
public class OrderDetail implements Serializable {

    /**
     * This is a primitive, so it reads 0 rather than null when never set, and a reader cannot tell
     * an unset time from a stored 0.
     */
    private long createTime;
    /**
     * Every String field here starts as null and stays null until its setter runs. Getters pass
     * null straight through, so callers that display, compare or parse these values must handle
     * it.
     */
    private String docAccount;
    private String docId;
    private String docName;
    /**
     * The executeOrderUser fields and the separate executeUser fields are independent, so setting
     * one group never fills the other. The same holds between the payOrderUser and submitOrderUser
     * groups.
     */
    private String executeOrderUserAccount;
    private String executeOrderUserBirthday;
    private String executeOrderUserIdCard;
    private String executeOrderUserLetterName;
    private String executeOrderUserSex;
    private String executeUserId;
    private String executeUserName;
    private String executeUserType;
    private String flowNo;
    private String foreignId;
    private String hospAddress;
    private String hospId;
    private String hospName;
    private String hospOrderNo;
    private String hospType;
    private String id;
    private String orderNo;
    /**
     * Like payMethod, payStatus, payType and status, this int defaults to 0. An instance whose
     * setter was never called therefore reports 0 here, exactly as if 0 had been stored.
     */
    private int orderStatus;
    private String orderTitle;
    private String orderType;
    private String parentId;
    private String patientCode;
    private int payMethod;
    private String payOrderUserAccount;
    private String payOrderUserBirthday;
    private String payOrderUserId;
    private String payOrderUserIdCard;
    /**
     * Its getter and setter use this same LatterName spelling, while the execute and submit groups
     * use LetterName. Any code that matches these members by name must use each spelling as
     * written.
     */
    private String payOrderUserLatterName;
    private String payOrderUserName;
    private String payOrderUserSex;
    private String payOrderUserType;
    private int payStatus;
    private int payType;
    /**
     * This is stored as a binary double, so decimal amounts are approximate: for example, 0.1 plus
     * 0.2 computed in doubles gives 0.30000000000000004. totalPrice follows the same rule, and the
     * class never derives one price from the other.
     */
    private double realTotalPrice;
    private String reason;
    private String secId;
    private String secName;
    private String sharding;
    private int status;
    private String submitOrderUserId;
    private String submitOrderUserName;
    private String submitOrderUserType;
    private double totalPrice;
    private String payFailReason;
    private String submitOrderUserAccount;
    private String submitOrderUserBirthday;
    private String submitOrderUserIdCard;
    private String submitOrderUserLetterName;
    private String submitOrderUserSex;

    /**
     * Getters return the stored field directly. String results are the same references last passed
     * to the setter, and primitive results are copies of the value.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getDocAccount() {
        return docAccount;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getExecuteOrderUserAccount() {
        return executeOrderUserAccount;
    }

    public String getExecuteOrderUserBirthday() {
        return executeOrderUserBirthday;
    }

    public String getExecuteOrderUserIdCard() {
        return executeOrderUserIdCard;
    }

    public String getExecuteOrderUserLetterName() {
        return executeOrderUserLetterName;
    }

    public String getExecuteOrderUserSex() {
        return executeOrderUserSex;
    }

    public String getExecuteUserId() {
        return executeUserId;
    }

    public String getExecuteUserName() {
        return executeUserName;
    }

    public String getExecuteUserType() {
        return executeUserType;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getHospAddress() {
        return hospAddress;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getHospOrderNo() {
        return hospOrderNo;
    }

    public String getHospType() {
        return hospType;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public String getPayFailReason() {
        return payFailReason;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPayOrderUserAccount() {
        return payOrderUserAccount;
    }

    public String getPayOrderUserBirthday() {
        return payOrderUserBirthday;
    }

    public String getPayOrderUserId() {
        return payOrderUserId;
    }

    public String getPayOrderUserIdCard() {
        return payOrderUserIdCard;
    }

    public String getPayOrderUserLatterName() {
        return payOrderUserLatterName;
    }

    public String getPayOrderUserName() {
        return payOrderUserName;
    }

    public String getPayOrderUserSex() {
        return payOrderUserSex;
    }

    public String getPayOrderUserType() {
        return payOrderUserType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Returns the value as it was set, with no rounding, so any formatting for display is left to
     * the caller.
     */
    public double getRealTotalPrice() {
        return realTotalPrice;
    }

    public String getReason() {
        return reason;
    }

    public String getSecId() {
        return secId;
    }

    public String getSecName() {
        return secName;
    }

    public String getSharding() {
        return sharding;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitOrderUserAccount() {
        return submitOrderUserAccount;
    }

    public String getSubmitOrderUserBirthday() {
        return submitOrderUserBirthday;
    }

    public String getSubmitOrderUserId() {
        return submitOrderUserId;
    }

    public String getSubmitOrderUserIdCard() {
        return submitOrderUserIdCard;
    }

    public String getSubmitOrderUserLetterName() {
        return submitOrderUserLetterName;
    }

    public String getSubmitOrderUserName() {
        return submitOrderUserName;
    }

    public String getSubmitOrderUserSex() {
        return submitOrderUserSex;
    }

    public String getSubmitOrderUserType() {
        return submitOrderUserType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Setters assign without validation, so null, empty strings, negative numbers and repeated
     * calls are all accepted, and the last call wins.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDocAccount(String docAccount) {
        this.docAccount = docAccount;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setExecuteOrderUserAccount(String executeOrderUserAccount) {
        this.executeOrderUserAccount = executeOrderUserAccount;
    }

    public void setExecuteOrderUserBirthday(String executeOrderUserBirthday) {
        this.executeOrderUserBirthday = executeOrderUserBirthday;
    }

    public void setExecuteOrderUserIdCard(String executeOrderUserIdCard) {
        this.executeOrderUserIdCard = executeOrderUserIdCard;
    }

    public void setExecuteOrderUserLetterName(String executeOrderUserLetterName) {
        this.executeOrderUserLetterName = executeOrderUserLetterName;
    }

    public void setExecuteOrderUserSex(String executeOrderUserSex) {
        this.executeOrderUserSex = executeOrderUserSex;
    }

    public void setExecuteUserId(String executeUserId) {
        this.executeUserId = executeUserId;
    }

    public void setExecuteUserName(String executeUserName) {
        this.executeUserName = executeUserName;
    }

    public void setExecuteUserType(String executeUserType) {
        this.executeUserType = executeUserType;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setHospAddress(String hospAddress) {
        this.hospAddress = hospAddress;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setHospOrderNo(String hospOrderNo) {
        this.hospOrderNo = hospOrderNo;
    }

    public void setHospType(String hospType) {
        this.hospType = hospType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Any int is stored as given, including values outside whatever range the caller expects.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }

    public void setPayFailReason(String payFailReason) {
        this.payFailReason = payFailReason;
    }

    /**
     * payMethod and payType are separate ints, and setting one never changes the other.
     */
    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayOrderUserAccount(String payOrderUserAccount) {
        this.payOrderUserAccount = payOrderUserAccount;
    }

    public void setPayOrderUserBirthday(String payOrderUserBirthday) {
        this.payOrderUserBirthday = payOrderUserBirthday;
    }

    public void setPayOrderUserId(String payOrderUserId) {
        this.payOrderUserId = payOrderUserId;
    }

    public void setPayOrderUserIdCard(String payOrderUserIdCard) {
        this.payOrderUserIdCard = payOrderUserIdCard;
    }

    public void setPayOrderUserLatterName(String payOrderUserLatterName) {
        this.payOrderUserLatterName = payOrderUserLatterName;
    }

    public void setPayOrderUserName(String payOrderUserName) {
        this.payOrderUserName = payOrderUserName;
    }

    public void setPayOrderUserSex(String payOrderUserSex) {
        this.payOrderUserSex = payOrderUserSex;
    }

    public void setPayOrderUserType(String payOrderUserType) {
        this.payOrderUserType = payOrderUserType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Nothing ties this to totalPrice, so setting one leaves the other unchanged and callers that
     * need both must set both.
     */
    public void setRealTotalPrice(double realTotalPrice) {
        this.realTotalPrice = realTotalPrice;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitOrderUserAccount(String submitOrderUserAccount) {
        this.submitOrderUserAccount = submitOrderUserAccount;
    }

    public void setSubmitOrderUserBirthday(String submitOrderUserBirthday) {
        this.submitOrderUserBirthday = submitOrderUserBirthday;
    }

    public void setSubmitOrderUserId(String submitOrderUserId) {
        this.submitOrderUserId = submitOrderUserId;
    }

    public void setSubmitOrderUserIdCard(String submitOrderUserIdCard) {
        this.submitOrderUserIdCard = submitOrderUserIdCard;
    }

    public void setSubmitOrderUserLetterName(String submitOrderUserLetterName) {
        this.submitOrderUserLetterName = submitOrderUserLetterName;
    }

    public void setSubmitOrderUserName(String submitOrderUserName) {
        this.submitOrderUserName = submitOrderUserName;
    }

    public void setSubmitOrderUserSex(String submitOrderUserSex) {
        this.submitOrderUserSex = submitOrderUserSex;
    }

    public void setSubmitOrderUserType(String submitOrderUserType) {
        this.submitOrderUserType = submitOrderUserType;
    }

    /**
     * Like every setter here it simply overwrites the previous value. A primitive field cannot be
     * returned to an unset state; setting 0 is indistinguishable from never setting it.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
