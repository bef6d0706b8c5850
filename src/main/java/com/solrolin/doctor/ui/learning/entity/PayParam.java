/*
 * Holds the fields of one payment order as plain strings, each set on its own through a setter;
 * the class has no logic of its own, and being Serializable lets a filled instance be written out
 * and restored whole.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * 基本学习的订单实体
 */

public class PayParam implements Serializable{
    private String subject;//论文名称（商品名称）
    private String orderId;//订单id
    private String orderNum;//订单编号
    /**
     * Kept as text, so any arithmetic on the amount has to parse it first.
     */
    private String totalFee;//支付总金额
    private String payWay;//支付方式

    public String getOrderId() {
        return orderId;
    }
    public String getOrderNum() {
        return orderNum;
    }
    public String getPayWay() {
        return payWay;
    }
    public String getSubject() {
        return subject;
    }
    public String getTotalFee() {
        return totalFee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
