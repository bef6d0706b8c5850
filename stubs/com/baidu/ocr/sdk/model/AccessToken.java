// Stand-in for a Baidu OCR access token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;
    private long expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() > expiresTime;
    }
}
