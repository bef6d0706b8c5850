// Stand-in for a Baidu OCR failure (error code and message).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int ACCESS_TOKEN_DATA_ERROR = 283501;
    public static final int SERVICE_DATA_ERROR = 283505;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
