/*
 * Holds one question entry's patient, doctor, content, price, status and order fields, with plain
 * getters and setters and no logic of its own. It implements Serializable without declaring
 * serialVersionUID, so the JVM computes one from the class shape. Adding, removing or retyping a
 * field therefore changes that value, and serialized copies made before the change will fail to
 * read back.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import java.io.Serializable;

/** 全科列表实体
 */
public class FDQMainEntity implements Serializable{


    /**
     * questionId : 6bc99b72eb9f4da78d7d7596da7b49cd
     * submitUserId : afb25daf675e4029905fe2bcc902b582
     * submitUserAge : 11
     * submitUserSex : 0
     * submitUserHeadImgUrl :
     * handleDocId : 077b22722e614f14b819c38f6db32fe8
     * handleDocJobTitle : 主任医师
     * handleDocSection : 心内分科(内科)、心内分科(內科)、心内分科(心内科)
     * askBodyName : 2
     * content : 讲的话
     * actualPrice : 30.11
     * status : 1
     * createTime : 1494476889000
     * tid : 01607e2a7ae34ff5982f2909c9b8c15d
     * orderNo : 042fd2a9ac96n411d8d1ca8e6384936457
     */

    private String questionId;//问题Id
    private String submitUserId;//患者ID
    private String submitUserName;//患者名称
    /**
     * Age is kept as a String here, while QuestionEntity keeps age as an int. Code that moves a
     * value between the two must convert it, and a null or non-numeric string will not parse.
     */
    private String submitUserAge;//患者年龄
    /**
     * Because sex is a String, compare it as text, for example "1".equals(getSubmitUserSex()).
     * Comparing it with an int does not compile, and == compares references rather than text.
     */
    private String submitUserSex;//患者性别 0男 1女
    private String submitUserHeadImgUrl;//患者头像
    private String handleDocId;//接诊医生Id
    private String handleDocName;//接诊医生名称
    private String handleDocJobTitle;//接诊医生职务
    private String handleDocSection;//接诊医院科室
    private String askBodyName;//咨询主体
    private String content;//病情简介
    /**
     * The three prices are independent fields. Nothing here keeps showPrice equal to actualPrice
     * or to originalPrice, so each must be set on its own.
     */
    private double actualPrice;//（已知）审核后实际金额，仅针对资源单，其它可以不用
    private double originalPrice;//原价
    private double showPrice;//（已知）显示在图标上的价格
    /**
     * This class holds only the raw number, which reads 0 when unset. QuesTeam.getStatusStr shows
     * the same single label for codes 3, 4 and 11, and another shared label for codes 6 and 10.
     */
    private int status;//问题状态：    1、未支付    2、待答复（已支付） 3、专家已拒绝    4、患者已取消    5、咨询中（预留）    6、正常结束    7、退款中 8、已退款    9、退款失败    10、主动退诊（暂不实现）  11、自动退款
    /**
     * Returned exactly as stored; the class applies no unit or time-zone conversion.
     */
    private long createTime;//创建时间
    /**
     * orderNo and tid are identifiers separate from each other and from questionId; neither is
     * derived from the other fields.
     */
    private String orderNo;//订单Id
    private String tid;//会话Id

    public double getActualPrice() {
        return actualPrice;
    }

    public String getAskBodyName() {
        return askBodyName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHandleDocId() {
        return handleDocId;
    }

    public String getHandleDocJobTitle() {
        return handleDocJobTitle;
    }

    public String getHandleDocName() {
        return handleDocName;
    }

    public String getHandleDocSection() {
        return handleDocSection;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getQuestionId() {
        return questionId;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitUserAge() {
        return submitUserAge;
    }

    public String getSubmitUserHeadImgUrl() {
        return submitUserHeadImgUrl;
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

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAskBodyName(String askBodyName) {
        this.askBodyName = askBodyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHandleDocId(String handleDocId) {
        this.handleDocId = handleDocId;
    }

    public void setHandleDocJobTitle(String handleDocJobTitle) {
        this.handleDocJobTitle = handleDocJobTitle;
    }

    public void setHandleDocName(String handleDocName) {
        this.handleDocName = handleDocName;
    }

    public void setHandleDocSection(String handleDocSection) {
        this.handleDocSection = handleDocSection;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitUserAge(String submitUserAge) {
        this.submitUserAge = submitUserAge;
    }

    public void setSubmitUserHeadImgUrl(String submitUserHeadImgUrl) {
        this.submitUserHeadImgUrl = submitUserHeadImgUrl;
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
