package com.rentaria.api.signature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import utils.MD5Utils;

/**
 * Signs the requests: company, a fresh nonce and the time in ms, and sign = upper-case MD5 of
 * "company=C&nonce_str=N&timeStamp=T" followed by "key=K" (keys sorted, the last "&" dropped).
 */
public class ApiSignature {

    public static final String COMPANY = "medcare";
    public static final String KEY = "medcare_doctor";
    /** Sent as the role-type header: the app speaks for a doctor. */
    public static String roleType = "type_doc";

    public static String newNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A new set of company, nonce_str, timeStamp and sign for one request.
     */
    public static Map<String, String> getSignParams() {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("company", COMPANY);
        signMap.put("nonce_str", newNonce());
        signMap.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        signMap.put("sign", sign(signMap));
        return signMap;
    }

    public static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.setLength(sb.length() - 1);
        sb.append("key=").append(KEY);
        return MD5Utils.getSignStr(sb.toString(), 0);
    }
}
