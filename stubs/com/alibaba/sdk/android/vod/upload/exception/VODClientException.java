// Stand-in for the Aliyun VOD upload client error (code plus message, unchecked).
package com.alibaba.sdk.android.vod.upload.exception;

public class VODClientException extends RuntimeException {
    private final String code;

    public VODClientException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
