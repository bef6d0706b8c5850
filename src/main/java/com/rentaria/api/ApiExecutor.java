/*
 * Process-wide singleton that builds Retrofit instances through RetrofitFactory and runs RxJava
 * observables off the main thread, delivering results on the Android main thread. Callers get the
 * singleton, obtain a Retrofit for a server key, create a service observable from it, then pass
 * that observable to toSubscribe.
 */
package com.rentaria.api;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Retrofit;

public class ApiExecutor {

    private Retrofit retrofit;

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiExecutor instance = new ApiExecutor();
    }

    private ApiExecutor() {

    }

    public static ApiExecutor getInstance() {
        return SingletonHolder.instance;
    }

    public <T> void toSubscribe(Observable<T> apiCall, Subscriber<T> subscriber) {
        apiCall.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    public Retrofit getRetrofit(String server, boolean isUploadNetease) {

        return getRetrofit(server, isUploadNetease, false);
    }

    public Retrofit getRetrofit(String server) {

        return getRetrofit(server, false);
    }

    public Retrofit getRetrofit(String server, boolean isUploadNetease, boolean haveParams) {
        // Each call builds a new Retrofit and overwrites the field, so the field holds only the
        // most recently created one.
        retrofit = RetrofitFactory.createRetrofit(server, isUploadNetease, haveParams);
        return retrofit;
    }
}
