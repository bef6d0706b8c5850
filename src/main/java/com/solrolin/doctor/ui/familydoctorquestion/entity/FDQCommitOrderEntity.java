/*
 * Holds the data of one submitted order as plain fields, each with one getter and one setter, and
 * no other logic. Values go in only through the setters and come out through the getters. No
 * method reads another field, checks a range or derives one value from another. So fields that
 * look related, such as the three price fields or status and payStatus, agree with each other only
 * if the caller sets them together.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

/**
 * Describe:提交订单实体
 */
public class FDQCommitOrderEntity {

    /**
     * Every String field here starts as null and every number as 0 or 0.0 until it is set. No
     * getter replaces null with a default, so callers that display these values must handle null
     * themselves.
     */
    private String id;

    private String orderNo;

    private String tid;

    /**
     * Kept as the raw long it was given. The class does no unit conversion or formatting, so
     * getCreateTime returns the value in whatever unit the producer used.
     */
    private long createTime;

    private String monthSharding;

    private String sharding;

    private String submitUserId;

    private String submitUserAccid;

    private String submitUserAccount;

    private String submitUserName;

    private String solveType;

    private String askType;

    private String askBodyType;

    /**
     * status and payStatus are separate ints, and this class maps neither to text. An instance
     * whose codes were never set reports 0 for both, which callers should not mistake for a real
     * code.
     */
    private int status;

    /**
     * The prices are doubles, so a decimal amount such as 30.11 is held only approximately in
     * binary. Any rounding for display or comparison has to happen in the caller.
     */
    private double originalPrice;

    private double diamondDiscountMoney;

    /**
     * Nothing here subtracts diamondDiscountMoney from originalPrice, so actualPrice is only
     * whatever was last set.
     */
    private double actualPrice;

    private String askBodyId;

    private String askBodyName;

    private String hospitalId;

    private String hospitalName;

    private String handleDocId;

    private String content;

    /**
     * Images travel as one String rather than as a list. Splitting or parsing it is left to the
     * code that reads it.
     */
    private String imgArray;

    /**
     * This is an int, while diamondDiscountMoney is a double; the class never converts either one
     * into the other.
     */
    private int discountDiamond;

    private int payStatus;

    public double getActualPrice() {
        return actualPrice;
    }

    public String getAskBodyId() {
        return askBodyId;
    }

    public String getAskBodyName() {
        return askBodyName;
    }

    public String getAskBodyType() {
        return askBodyType;
    }

    public String getAskType() {
        return askType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getDiamondDiscountMoney() {
        return diamondDiscountMoney;
    }

    public int getDiscountDiamond() {
        return discountDiamond;
    }

    public String getHandleDocId() {
        return handleDocId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getImgArray() {
        return imgArray;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getSharding() {
        return sharding;
    }

    public String getSolveType() {
        return solveType;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitUserAccid() {
        return submitUserAccid;
    }

    public String getSubmitUserAccount() {
        return submitUserAccount;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getTid() {
        return tid;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAskBodyId(String askBodyId) {
        this.askBodyId = askBodyId;
    }

    public void setAskBodyName(String askBodyName) {
        this.askBodyName = askBodyName;
    }

    public void setAskBodyType(String askBodyType) {
        this.askBodyType = askBodyType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDiamondDiscountMoney(double diamondDiscountMoney) {
        this.diamondDiscountMoney = diamondDiscountMoney;
    }

    public void setDiscountDiamond(int discountDiamond) {
        this.discountDiamond = discountDiamond;
    }

    public void setHandleDocId(String handleDocId) {
        this.handleDocId = handleDocId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgArray(String imgArray) {
        this.imgArray = imgArray;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setSolveType(String solveType) {
        this.solveType = solveType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitUserAccid(String submitUserAccid) {
        this.submitUserAccid = submitUserAccid;
    }

    public void setSubmitUserAccount(String submitUserAccount) {
        this.submitUserAccount = submitUserAccount;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
