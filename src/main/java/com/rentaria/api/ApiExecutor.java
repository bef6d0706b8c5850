package com.rentaria.api;

import e.d_2;
import e.j;

import retrofit2.Retrofit;

public class ApiExecutor {

    private Retrofit retrofit;

    /**
     * The holder class is initialised only on the first getInstance call, and only once, so only
     * one ApiExecutor is ever built.
     */
    private static class SingletonHolder {
        private static final ApiExecutor instance = new ApiExecutor();
    }

    private ApiExecutor() {

    }

    public static ApiExecutor getInstance() {
        return SingletonHolder.instance;
    }

    public <T> void toSubscribe(d_2<T> apiCall, j<T> subscriber) {
        apiCall.b(e.q.a_2.e()).c(e.q.a_2.e()).b(e.q.a_2.d()).a(rx.android.b.a_2.b()).a(subscriber);
    }


    public Retrofit getRetrofit(String server, boolean isUploadNetease) {

        return getRetrofit(server, isUploadNetease, false);
    }

    public Retrofit getRetrofit(String server) {

        return getRetrofit(server, false);
    }

    /**
     * Every call builds a new Retrofit and overwrites the field, so the field holds only the most
     * recent one.
     */
    public Retrofit getRetrofit(String server, boolean isUploadNetease, boolean haveParams) {
        retrofit = RetrofitFactory.createRetrofit(server, isUploadNetease, haveParams);
        return retrofit;
    }
}
