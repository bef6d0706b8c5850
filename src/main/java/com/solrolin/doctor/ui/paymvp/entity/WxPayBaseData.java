/*
 * Carries the WeChat order answer: the trade number plus a nested Certificate whose seven string
 * fields are read one by one through getters.
 */
package com.solrolin.doctor.ui.paymvp.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat answer of system/pay/common/place/order: the fields PayReq needs.
 */
public class WxPayBaseData implements Serializable {
    private String outTradeNo;
    private Certificate certificate;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public static class Certificate implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and Gson maps the JSON key
         * "package" onto it.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String sign;
        /**
         * Kept as a String, not parsed into a number.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
