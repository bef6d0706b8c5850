/*
 * Carries the values of one diamond payment toward a content item: a type code, the receiving
 * party's account, id and name, a content-type id, the diamond amount and the id of the order
 * target. It is a plain Serializable bean whose fields start at their Java defaults (0 or null)
 * until a setter runs, and nothing is checked or derived.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class MeetPayEntity implements Serializable {

    /**
     * articeType is an int here, while ListDetailEntity keeps a String field of the same name.
     */
    private int articeType;
    private String bePayerAccount;
    private String bePayerId;
    private String bePayerName;
    private String ContextTypeId;
    private int diamondsNum;
    private String orderTargetId;

    public int getArticeType() {
        return articeType;
    }

    public String getBePayerAccount() {
        return bePayerAccount;
    }

    public String getBePayerId() {
        return bePayerId;
    }

    public String getBePayerName() {
        return bePayerName;
    }

    public String getContextTypeId() {
        return ContextTypeId;
    }

    public int getDiamondsNum() {
        return diamondsNum;
    }

    public String getOrderTargetId() {
        return orderTargetId;
    }

    public void setArticeType(int articeType) {
        this.articeType = articeType;
    }

    public void setBePayerAccount(String bePayerAccount) {
        this.bePayerAccount = bePayerAccount;
    }

    public void setBePayerId(String bePayerId) {
        this.bePayerId = bePayerId;
    }

    public void setBePayerName(String bePayerName) {
        this.bePayerName = bePayerName;
    }

    public void setContextTypeId(String contextTypeId) {
        ContextTypeId = contextTypeId;
    }

    public void setDiamondsNum(int diamondsNum) {
        this.diamondsNum = diamondsNum;
    }

    public void setOrderTargetId(String orderTargetId) {
        this.orderTargetId = orderTargetId;
    }
}
