/*
 * Declares the HTTP calls of the reservation-service screens for Retrofit to implement, each
 * returning an RxJava Observable. Retrofit sends no request until the Observable is subscribed.
 * All calls but listAreas are form-encoded POSTs whose map entries become form fields, while
 * listAreas sends its map as query parameters. Responses come in BaseEntityV2 for status only,
 * BaseObjEntityV2 for one object, BaseListEntityV2 for a list, or BasePagerListEntityV2 for a
 * page. Callers build the parameter maps, and Retrofit rejects a map with a null key or value.
 */
package com.solrolin.doctor.ui.appservice.api;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceComments;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDoc;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceList;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTeam;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTemplate;
import com.solrolin.doctor.ui.appointmentservice.entity.Area;
import com.solrolin.doctor.ui.appointmentservice.entity.CallUserEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AppServiceApi {

    //查询所在医院医生列表
    @FormUrlEncoded
    @POST("system/hosp/user/page")
    Observable<BasePagerListEntityV2<AppServiceDoc>> listDoctors(@FieldMap Map<String, Object> map);

    /**
     * Returns one page of AppServiceList items from the doctor's service list path.
     */
    @FormUrlEncoded
    @POST("system/doc/reservation/service/list")
    Observable<BasePagerListEntityV2<AppServiceList>> listServices(@FieldMap Map<String, Object> map);

    /**
     * Returns a single AppServiceDetail from the medcare detail path.
     */
    @FormUrlEncoded
    @POST("medcare/reservation/service/detail/v2")
    Observable<BaseObjEntityV2<AppServiceDetail>> getServiceDetail(@FieldMap Map<String, Object> map);

    /**
     * Create and update return only a status wrapper, not the saved service.
     */
    @FormUrlEncoded
    @POST("system/admin/reservation/service/create/v2")
    Observable<BaseEntityV2> createService(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST("system/admin/reservation/service/update/v2")
    Observable<BaseEntityV2> updateService(@FieldMap Map<String, Object> map);

    /**
     * Unlike the service calls, this returns the created AppServiceTeam inside an object wrapper.
     */
    @FormUrlEncoded
    @POST("system/reservation/circle/group/create")
    Observable<BaseObjEntityV2<AppServiceTeam>> creatTeam(@FieldMap Map<String,Object> map);


    /**
     * Updates several orders in one request and returns only a status, while updateOrder below
     * returns the changed order detail.
     */
    @FormUrlEncoded
    @POST("system/reservation/order/batch/update")
    Observable<BaseEntityV2> batchUpdateOrders(@FieldMap Map<String,Object> map);


    @FormUrlEncoded
    @POST("system/reservation/order/detail")
    Observable<BaseObjEntityV2<AppServiceOrderDetail>> getOrderDetail(@FieldMap Map<String,Object> map);

    /**
     * Returns one page of AppServiceOrder entries.
     */
    @FormUrlEncoded
    @POST("system/doc/reservation/service/order/list")
    Observable<BasePagerListEntityV2<AppServiceOrder>> listServiceOrders(@FieldMap Map<String,Object> map);

    /**
     * Returns one page of AppServiceComments, and replyComment returns just the new CommentReply.
     */
    @FormUrlEncoded
    @POST("medcare/reservation/service/comment/list")
    Observable<BasePagerListEntityV2<AppServiceComments>> listComments(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/doc/reservation/service/comment/reply")
    Observable<BaseObjEntityV2<AppServiceComments.CommentReply>> replyComment(@FieldMap Map<String,Object> map);

    /**
     * The only GET call here, sending its map as URL query parameters and returning an unpaged
     * list of Area.
     */
    @GET("area/list")
    Observable<BaseListEntityV2<Area>> listAreas(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/reservation/order/update")
    Observable<BaseObjEntityV2<AppServiceOrderDetail>> updateOrder(@FieldMap Map<String,Object> map);

    //叫号
    @FormUrlEncoded
    @POST("system/doc/reservation/service/queue/call")
    Observable<BaseObjEntityV2<CallUserEntity>> callQueueUser(@FieldMap Map<String,Object> map);

    //删除回复
    @FormUrlEncoded
    @POST("system/doc/reservation/service/comment/reply/delete")
    Observable<BaseEntityV2> deleteCommentReply(@FieldMap Map<String,Object> map);

    /**
     * Returns one AppServiceTemplate object, not a paged list, while saveTemplate returns the
     * saved DocTemplates entry.
     */
    @FormUrlEncoded
    @POST("system/doc/template/list")
    Observable<BaseObjEntityV2<AppServiceTemplate>> listTemplates(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/doc/template/delete")
    Observable<BaseEntityV2> deleteTemplate(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/doc/template/save")
    Observable<BaseObjEntityV2<AppServiceTemplate.DocTemplates>> saveTemplate(@FieldMap Map<String,Object> map);

    /**
     * Returns only a status wrapper.
     */
    @FormUrlEncoded
    @POST("system/client/user/prompt/mulit/save")
    Observable<BaseEntityV2> savePrompts(@FieldMap Map<String,Object> map);
}
