/*
 * Plain data holder for one doctor's details, made of eleven string fields covering identifiers,
 * display name, head image, hospital, team, service and order, each reached through its own getter
 * and setter. Nothing links the fields to each other, so each value is stored and returned exactly
 * as set.
 */
package com.solrolin.doctor.ui.ecg.entity;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Every field therefore
 * starts as null until a setter fills it.
 */
public class ECGCommentDocInfo {
    private String docId;
    private String orderNo;
    private String hospId;
    private String headImg;
    private String docName;
    private String serviceId;
    private String orderId;
    private String teamId;
    /**
     * The field keeps the spelling teanName, and its accessors getTeanName and setTeanName use the
     * same spelling. Renaming one of them without the others would split the property.
     */
    private String teanName;
    private String hospName;
    /**
     * docAccount is kept separately from docId, and no method here derives one from the other.
     */
    private String docAccount;

    public String getDocAccount() {
        return docAccount;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeanName() {
        return teanName;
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

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeanName(String teanName) {
        this.teanName = teanName;
    }
}
