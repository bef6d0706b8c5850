/*
 * Holds the detail of one question: who submitted it, its text and images, illness flags, status,
 * order and expiry, and the doctors handling it. It has only plain accessors and no logic. It
 * implements Serializable without a serialVersionUID, so changing its fields changes the computed
 * serialization identity.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import java.io.Serializable;

/** 问题详情页问题实体
 */
public class QuestionEntity implements Serializable{

    /**
     * qeustionId : bb752c7a059f4045969e8607252acad2
     * submitUserId : 0bfd45ffab2b476da14b8a31b4cdf99b
     * submitUserHeadImg :
     * submitUserSex : 0
     * age : null
     * content : 1111
     * imgArray : null
     * acsPatient : 0
     * status : 6
     * orderExpireTime : 1494344742000
     * orderNo : 304f790153f24bcb9d395a071d7e482f
     * haveIllness : 1
     * tid : 9cff3aead8894177be84b740e2be85c7
     * solveType : 0
     * submitUserAccid : a2bed673e5fb501a3c36dcdd62f6ed34
     * handleDocIds : 766f308dcaea48cbbb96e7ba35562c49
     */

    private String qeustionId;//全科问题id
    private String submitUserId;//提交者Id：姓名和性别从接口查询，年龄从身份证上自动计算年龄
    private String submitUserName;//提交者姓名
    private String submitUserHeadImg;//提交者获取不到
    private String submitUserSex;//提交者性别
    /**
     * age is a primitive int, so a missing age reads as 0 and cannot be told apart from a real age
     * of 0.
     */
    private int age;//提交者年龄
    private String content;//提交内容
    /**
     * imgArray is one String, not a collection; any parsing into separate images happens outside
     * this class.
     */
    private String imgArray;//图片
    /**
     * acsPatient is an int while haveIllness is a String, although both use 0 and 1. Compare
     * acsPatient with 1, and compare haveIllness with "1".equals(...).
     */
    private int acsPatient;//0 否 1 是 咨询主体是不是冠心病患者
    private int status;//状态 1待支付,  2已支付,待回答    3专家已拒绝    4患者主动取消    5.咨询中  6.咨询结束 7.退款中 8.已退款 9.退款失败 10.主动退诊（暂不实现） 11.自动退款
    /**
     * As a long, this field reads 0 when no expiry was set, so a caller deciding whether to show a
     * countdown must treat 0 as absent.
     */
    private long orderExpireTime;//未支付订单过期时间：有就显示倒计时，没有就不显示
    private String orderNo;//订单编号
    private String haveIllness;//是否有冠心病0 没患过冠心病，  1 已患过冠心病
    private String tid;
    /**
     * solveType is a String, so its codes must be compared as text.
     */
    private String solveType;//0 咨询国内专家  1 咨询留英医生
    private String submitUserAccid;//云信账号ID
    /**
     * All the ids share one String. This class sets no separator between them and enforces no
     * limit on how many there are.
     */
    private String handleDocIds;//接诊医生Id 这里放的是前6个医生ID，发消息到云信只能发前6个

    public int getAcsPatient() {
        return acsPatient;
    }

    public int getAge() {
        return age;
    }

    public String getContent() {
        return content;
    }

    public String getHandleDocIds() {
        return handleDocIds;
    }

    public String getHaveIllness() {
        return haveIllness;
    }

    public String getImgArray() {
        return imgArray;
    }

    public long getOrderExpireTime() {
        return orderExpireTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * The getter keeps the field's spelling, qeustionId, so code or data mapped by property name
     * must use that same spelling.
     */
    public String getQeustionId() {
        return qeustionId;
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

    public String getSubmitUserHeadImg() {
        return submitUserHeadImg;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getSubmitUserSex() {
        return submitUserSex;
    }

    public String getTid() {
        return tid;
    }

    public void setAcsPatient(int acsPatient) {
        this.acsPatient = acsPatient;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHandleDocIds(String handleDocIds) {
        this.handleDocIds = handleDocIds;
    }

    public void setHaveIllness(String haveIllness) {
        this.haveIllness = haveIllness;
    }

    public void setImgArray(String imgArray) {
        this.imgArray = imgArray;
    }

    public void setOrderExpireTime(long orderExpireTime) {
        this.orderExpireTime = orderExpireTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setQeustionId(String qeustionId) {
        this.qeustionId = qeustionId;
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

    public void setSubmitUserHeadImg(String submitUserHeadImg) {
        this.submitUserHeadImg = submitUserHeadImg;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setSubmitUserSex(String submitUserSex) {
        this.submitUserSex = submitUserSex;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
