/*
 * Serializable payment result holding the trade number and raw status; getDealStatus turns status
 * codes into Chinese display labels.
 */
package com.solrolin.doctor.ui.paymvp.entity;

import java.io.Serializable;

public class AccountPayResult implements Serializable {

    /**
     * Static but not final, so any reassignment elsewhere changes what getDealStatus matches.
     */
    public static String STATUS_FAILURE = "status_failure";
    public static String STATUS_SUCCESS = "status_success";
    public static String STATUS_TIMEOUT = "status_timeout";
    public static String STATUS_ING = "status_ing";

    private String outTradeNo;
    private String payStatus;

    public String getDealStatus() {
        // Replaces substrings, not whole values: "status_success" becomes "交易成功". An unmatched
        // code is returned as is, and a null payStatus throws NullPointerException.
        return this.payStatus
                .replace(STATUS_ING, "交易中")
                .replace(STATUS_FAILURE, "交易失败")
                .replace(STATUS_SUCCESS, "交易成功")
                .replace(STATUS_TIMEOUT,"交易超时");
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
