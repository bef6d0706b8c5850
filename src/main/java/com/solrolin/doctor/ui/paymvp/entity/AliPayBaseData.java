package com.solrolin.doctor.ui.paymvp.entity;

import java.io.Serializable;

/**
 * Alipay answer of system/pay/common/place/order: the signed order string PayTask.payV2 takes.
 */
public class AliPayBaseData implements Serializable {
    private String outTradeNo;
    private String certificate;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getCertificate() {
        return certificate;
    }
}
