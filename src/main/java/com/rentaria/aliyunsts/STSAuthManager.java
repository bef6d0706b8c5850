package com.rentaria.aliyunsts;

import android.content.Context;

import com.rentaria.aliyunsts.bean.STSAuthInfo;
import com.rentaria.aliyunsts.network.STSURLConstant;
import com.rentaria.api.RetrofitFactory;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches temporary video-service credentials (STS) from the "resource" server for one use: 1001 to
 * play a video by id, 1002 to upload one. The subscriber gets the answer on the main thread.
 */
public class STSAuthManager {

    interface STSApi {
        @FormUrlEncoded
        @POST(STSURLConstant.ASSUME_ROLE)
        Observable<BaseObjEntityV2<STSAuthInfo>> assumeRole(@FieldMap Map<String, Object> params);
    }

    private final Context context;

    public STSAuthManager(Context context) {
        this.context = context;
    }

    public void getSTSAuthInfo(int type, Subscriber<BaseObjEntityV2<STSAuthInfo>> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        RetrofitFactory.getRetrofit("resource").create(STSApi.class).assumeRole(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
