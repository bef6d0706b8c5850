/*
 * Declares three form-encoded Retrofit POST endpoints for system messages; each sends its map as
 * form fields and returns an RxJava Observable of a wrapped response.
 */
package com.solrolin.doctor.ui.message.api;

import com.solrolin.doctor.ui.messagemvp.entity.MsgData;
import com.solrolin.doctor.ui.messagemvp.entity.MsgDetailData;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApi {
    @FormUrlEncoded
    @POST("system/message/type/list")
    Observable<BaseListEntityV2<MsgData>> getMessageTypes(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("system/message/receivers/read/status/update")
    Observable<BaseListEntityV2<String>> updateReadStatus(@FieldMap HashMap<String, Object> params);

    /**
     * Unlike the two calls above, this one yields a paged list wrapper.
     */
    @FormUrlEncoded
    @POST("system/message/receivers/page")
    Observable<BasePagerListEntityV2<MsgDetailData>> getReceiverPage(@FieldMap HashMap<String, Object> params);
}
