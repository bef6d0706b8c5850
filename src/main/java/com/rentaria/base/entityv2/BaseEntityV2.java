/*
 * Serializable response envelope: an Integer code plus a nested Sign holding company, nonce
 * string, signature and timestamp, each exposed by plain getters and setters.
 */
package com.rentaria.base.entityv2;

import java.io.Serializable;

public class BaseEntityV2 implements Serializable {
    private Integer code;

    private Sign sign;

    public Integer getCode() {
        return code;
    }

    public Sign getSign() {
        return sign;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setSign(Sign sign) {
        this.sign = sign;
    }

    /**
     * Sign is a non-static inner class, so each instance belongs to an enclosing BaseEntityV2 and
     * must be created as outer.new Sign(); serializing it also serializes that enclosing instance.
     */
    public class Sign implements Serializable {
        private String company;
        private String nonce_str;
        private String sign;
        private Long timeStamp;

        public String getCompany() {
            return company;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getSign() {
            return sign;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
