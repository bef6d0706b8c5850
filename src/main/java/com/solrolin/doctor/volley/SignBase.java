package com.solrolin.doctor.volley;

import com.rentaria.api.signature.ApiSignature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sign inputs for VRequestV2 (the same company and key as ApiSignature) and the signed URL.
 */
public class SignBase {

    public static String getCOMPANY() {
        return ApiSignature.COMPANY;
    }

    public static String getKEY() {
        return ApiSignature.KEY;
    }

    public static String getNonce_str() {
        return ApiSignature.newNonce();
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * The URL with the sign parameters and server=model added to its query.
     */
    public static String getSignUrl(String url, Map<String, String> signMap, String model) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue())).append("&");
        }
        sb.append("server=").append(encode(model));
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
