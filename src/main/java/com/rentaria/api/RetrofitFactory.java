/*
 * Builds Retrofit clients for a named server. Each call creates a new OkHttpClient with a
 * 30-second connect timeout, a signing interceptor that appends query parameters, and a header
 * interceptor. The base URL is looked up in ApiConstants.ServerModelUrlMap by server key, and the
 * custom Gson converter and the RxJava call adapter are added. The shorter overloads pass false
 * for the flags they omit. createProgressRetrofit also adds a progress interceptor and uses a
 * 60-second read timeout.
 */
package com.rentaria.api;

import com.rentaria.api.interceptor.HeaderInterceptor;
import com.rentaria.api.interceptor.ProgressInterceptor;
import com.rentaria.api.interceptor.SignInterceptor;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.listener.ProgressListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {
    private static final int DEFAULT_TIME_OUT = 30;//超时时间 s
    private static final int DEFAULT_READ_TIME_OUT = 0;//0 表示不限制读取超时

    public static Retrofit getRetrofit(String server) {
        return createRetrofit(server);
    }

    public static Retrofit createRetrofit(String server) {

        return createRetrofit(server, false);
    }

    public static Retrofit createRetrofit(String server, boolean isUploadNetease) {

        return createRetrofit(server, isUploadNetease, false);
    }

    public static Retrofit createRetrofit(String server, boolean isUploadNetease, boolean haveParams) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        // Interceptors run in the order added, so the signed URL is built before the header
        // interceptor adds headers.
        builder.addInterceptor(new SignInterceptor(server, isUploadNetease, haveParams));
        builder.addInterceptor(new HeaderInterceptor());
        OkHttpClient okHttpClient = builder.build();
        // The server key must map to a URL in ServerModelUrlMap; an unknown key yields null, which
        // Retrofit's baseUrl rejects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.ServerModelUrlMap.get(server))
                .client(okHttpClient)
                .addConverterFactory(com.rentaria.api.converter.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }


    public static Retrofit createProgressRetrofit(String server, ProgressListener progressListener) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        // A fixed 60-second read timeout here, unlike the unlimited read timeout in
        // createRetrofit.
        builder.readTimeout(60, TimeUnit.SECONDS);
        // The single-argument constructor leaves both the upload and compress flags false.
        builder.addInterceptor(new SignInterceptor(server));
        builder.addInterceptor(new HeaderInterceptor());
        // Added last, so it receives the request after signing and headers have been applied.
        builder.addInterceptor(new ProgressInterceptor(progressListener));
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.ServerModelUrlMap.get(server))
                .client(okHttpClient)
                .addConverterFactory(com.rentaria.api.converter.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }
}
