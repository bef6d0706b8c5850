/*
 * Serializable payment result that carries a success flag and an optional order type string.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningPayEvent implements Serializable {
    private boolean isSuccess;
    private String orderType;

    /**
     * With this constructor orderType stays null, so any reader of getOrderType must handle null
     * even when isSuccess is true.
     */
    public LearningPayEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public LearningPayEvent(boolean isSuccess, String orderType) {
        this.isSuccess = isSuccess;
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
