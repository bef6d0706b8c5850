/*
 * Plain data holder for four string identifiers: an order id, an order number, a question id and a
 * submitting user id. It has one getter and one setter per field and no other logic. Every field
 * starts null until a setter or a deserializer fills it.
 */
package com.solrolin.doctor.ui.messagemvp.entity;

public class FDQEntity {
    private String helpBuyHelpSendOrderId;
    private String orderNo;
    private String questionId;
    private String submitUserId;

    public String getHelpBuyHelpSendOrderId() {
        return helpBuyHelpSendOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public void setHelpBuyHelpSendOrderId(String helpBuyHelpSendOrderId) {
        this.helpBuyHelpSendOrderId = helpBuyHelpSendOrderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }
}
