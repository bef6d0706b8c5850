/*
 * Retrofit contract for the video check: downLoadVideo posts the map as form-encoded fields to
 * CHECK_VIDEO and returns an RxJava Observable of the wrapped VideoCheck.
 */
package com.rentaria.videomanager.contract;

import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.videomanager.eneity.VideoCheck;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import static com.rentaria.videomanager.network.VideoURLConstant.CHECK_VIDEO;

public interface VideoManagerApi {

    //获取网络数据
    @FormUrlEncoded
    @POST(CHECK_VIDEO)
    Observable<BaseObjEntityV2<VideoCheck>> downLoadVideo(@FieldMap Map<String,Object> map);

}
