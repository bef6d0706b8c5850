/*
 * Appends signing and routing query parameters to each request URL. company, nonce_str, timeStamp
 * and sign come from ApiSignature.getSignParams, fetched again for every request. Two flags and
 * the server key are fixed at construction. The flags default to false, and the constructors chain
 * so that each one adds a single setting.
 */
package com.rentaria.api.interceptor;

import com.rentaria.api.signature.ApiSignature;
import com.rentaria.util.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加签名查询参数的拦截器
 * Request interceptor
 */

public class SignInterceptor implements Interceptor {
    private String server;
    private boolean uploadNetease = false;
    private boolean uploadParams = false;


    public SignInterceptor(String server) {
        this.server = server;
    }

    public SignInterceptor(String server, boolean uploadNetease) {
        this(server);
        this.uploadNetease = uploadNetease;
    }

    public SignInterceptor(String server, boolean uploadNetease, boolean uploadParams) {
        this(server, uploadNetease);
        this.uploadParams = uploadParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Map<String, String> stringStringMap = ApiSignature.getSignParams();
        // addQueryParameter appends, so a name the URL already has is sent twice. For example, the
        // upload flag true and params false add the upload parameter as 1 and compress=uncompress.
        HttpUrl url = originalRequest.url().newBuilder()
                .addQueryParameter("company", stringStringMap.get("company"))
                .addQueryParameter("nonce_str", stringStringMap.get("nonce_str"))
                .addQueryParameter("timeStamp", stringStringMap.get("timeStamp"))
                .addQueryParameter("sign", stringStringMap.get("sign"))
                .addQueryParameter("isUploadNetease", String.valueOf(uploadNetease ? 1 : 0))
                .addQueryParameter("compress", uploadParams ? "compress" : "uncompress")
                .addQueryParameter("server", server)
                .build();

        LogUtils.e("SignInterceptor", url.toString());
        // Only the URL changes; method, headers and body are carried over from the original
        // request.
        Request request = originalRequest.newBuilder().url(url).build();

        return chain.proceed(request);

    }
}
