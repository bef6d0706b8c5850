package com.rentaria.aliyunsts.bean;

import java.io.Serializable;

/** Temporary video-service keys (STS): key id, secret and security token, valid until expiration. */
public class Credentials implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
