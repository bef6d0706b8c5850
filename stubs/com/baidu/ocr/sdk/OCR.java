// Stand-in for the Baidu OCR client. The access token comes from a licence check, which the stand-in always
// refuses: initAccessToken reports an error and, with no token, every recognition reports an error too.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static final OCR INSTANCE = new OCR();
    private AccessToken accessToken;

    public static OCR getInstance() {
        return INSTANCE;
    }

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        accessToken = null;
        listener.onError(new OCRError(OCRError.ACCESS_TOKEN_DATA_ERROR, "licence check refused"));
    }

    public void recognizeIDCard(IDCardParams param, OnResultListener<IDCardResult> listener) {
        if (accessToken == null || accessToken.hasExpired()) {
            listener.onError(new OCRError(OCRError.ACCESS_TOKEN_DATA_ERROR, "no access token"));
            return;
        }
        listener.onError(new OCRError(OCRError.SERVICE_DATA_ERROR, "no OCR service"));
    }
}
