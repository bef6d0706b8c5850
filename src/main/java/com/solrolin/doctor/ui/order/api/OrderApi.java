/*
 * Retrofit interface for the order service: each method posts the caller's map as form-encoded
 * fields to a path under system/order/item/app/old and returns an rx Observable of the wrapped
 * reply, which OrderController subscribes.
 */
package com.solrolin.doctor.ui.order.api;

import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {

    @FormUrlEncoded
    @POST("system/order/item/app/old/status/update")
    Observable<BaseEntityV2> updateStatus(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("system/order/item/app/old/detail")
    Observable<BaseObjEntityV2<AppointmentInfo>> getPatientDetail(@FieldMap Map<String, Object> maps);

    /**
     * Returns one page of appointments wrapped in a pager entity.
     */
    @FormUrlEncoded
    @POST("system/order/item/app/old/doc/page")
    Observable<BasePagerListEntityV2<AppointmentInfo>> getAppointmentPage(@FieldMap Map<String, Object> maps);
}
