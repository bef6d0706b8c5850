/*
 * Thin facade that turns each UI request into a call on an AppServiceApi bound to one of five
 * server modules (reservation, appointment, dictionary, info, circle). It hands the resulting
 * Observable, together with the caller's subscriber, to the inherited apiExecutor. Every public
 * method takes a parameter map, and all but listAreas pass it through ParamUtils.convertParam
 * first. The methods keep no state and return nothing; the subscriber's generic type fixes how the
 * response is read. The API method each wrapper calls, not the wrapper's own name, decides which
 * request is sent.
 */
package com.solrolin.doctor.ui.appservice;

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
import com.solrolin.doctor.ui.appservice.api.AppServiceApi;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;
import com.rentaria.util.param.ParamUtils;

import rx.Observable;

import java.util.Map;

public class AppServiceController extends BaseController {
    //预约服务
    private AppServiceApi reservationApi() {
        // Resolves the proxy bound to the "reservation" model through the inherited
        // getApiManagerByModel; most public methods below route through it.
        return getApiManagerByModel("reservation", AppServiceApi.class);
    }
    //预约
    private AppServiceApi appointmentApi() {
        // Same interface bound to the "appointment" model; only getServiceList uses it.
        return getApiManagerByModel("appointment", AppServiceApi.class);
    }

    private AppServiceApi dictionaryApi() {
        // Bound to the "dictionary" model; used only by listAreas.
        return getApiManagerByModel("dictionary", AppServiceApi.class);
    }

    private AppServiceApi infoApi() {
        // Bound to the "info" model; used only by sendNotice.
        return getApiManagerByModel("info", AppServiceApi.class);
    }

    private AppServiceApi getCircleManager(){
        // Bound to the "circle" model; used only by creatTeam.
        return getApiManagerByModel("circle", AppServiceApi.class);
    }


    public void creatTeam(final BaseSubscriber<BaseObjEntityV2<AppServiceTeam>> subscriber, Map<String, Object> params) {
        // Team creation goes to the circle module rather than reservation, and the subscriber
        // expects the created AppServiceTeam back.
        this.apiExecutor.toSubscribe(getCircleManager().creatTeam(ParamUtils.convertParam(params)), subscriber);
    }


    public void replyComment(final BaseSubscriber<BaseObjEntityV2<AppServiceComments.CommentReply>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().replyComment(ParamUtils.convertParam(params)), subscriber);
    }

    public void deleteComment(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Calls deleteCommentReply; the subscriber receives only the base status entity, with no
        // payload.
        this.apiExecutor.toSubscribe(reservationApi().deleteCommentReply(ParamUtils.convertParam(params)), subscriber);
    }

    public void updateServiceStatus(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Sends the map to the reservation module's deleteTemplate request, so the server does
        // whatever deleteTemplate does with the values in params.
        this.apiExecutor.toSubscribe(reservationApi().deleteTemplate(ParamUtils.convertParam(params)), subscriber);
    }

    public void getComments(final BaseSubscriber<BasePagerListEntityV2<AppServiceComments>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().listComments(ParamUtils.convertParam(params)), subscriber);
    }

    public void getServiceDetail(final BaseSubscriber<BaseObjEntityV2<AppServiceDetail>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().getServiceDetail(ParamUtils.convertParam(params)), subscriber);
    }

    public void getServicesByStatus(final BaseSubscriber<BasePagerListEntityV2<AppServiceList>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().listServices(ParamUtils.convertParam(params)), subscriber);
    }


    public void getOrderDetail(final BaseSubscriber<BaseObjEntityV2<AppServiceOrderDetail>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().getOrderDetail(ParamUtils.convertParam(params)), subscriber);
    }

    public void getOrderList(final BaseSubscriber<BasePagerListEntityV2<AppServiceOrder>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().listServiceOrders(ParamUtils.convertParam(params)), subscriber);
    }

    public void listAreas(final BaseSubscriber<BaseListEntityV2<Area>> subscriber, Map<String, Object> params) {
        // The map is passed as is, without ParamUtils.convertParam, unlike every other method
        // here.
        Observable call = dictionaryApi().listAreas(params);
        this.apiExecutor.toSubscribe(call, subscriber);
    }

    public void getServiceList(final BaseSubscriber<BasePagerListEntityV2<AppServiceDoc>> subscriber, Map<String, Object> params) {
        // Queries listDoctors on the appointment module and delivers the result as a page of
        // AppServiceDoc.
        Observable call = appointmentApi().listDoctors(ParamUtils.convertParam(params));
        this.apiExecutor.toSubscribe(call, subscriber);
    }

    public void getServiceTemplate(final BaseSubscriber<BaseObjEntityV2<AppServiceTemplate>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().listTemplates(ParamUtils.convertParam(params)), subscriber);
    }


    public void updateOrdersStatus(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Batch call: batchUpdateOrders gets the whole map and the subscriber receives only a
        // status entity, whereas updateOrderStatus returns the updated AppServiceOrderDetail.
        this.apiExecutor.toSubscribe(reservationApi().batchUpdateOrders(ParamUtils.convertParam(params)), subscriber);
    }

    public void editService(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().updateService(ParamUtils.convertParam(params)), subscriber);
    }

    public void updateOrderStatus(final BaseSubscriber<BaseObjEntityV2<AppServiceOrderDetail>> subscriber, Map<String, Object> params) {
        this.apiExecutor.toSubscribe(reservationApi().updateOrder(ParamUtils.convertParam(params)), subscriber);
    }

    public void getDocTemplates(final BaseSubscriber<BaseObjEntityV2<AppServiceTemplate.DocTemplates>> subscriber, Map<String, Object> params) {
        // Issues the reservation module's saveTemplate request and delivers its
        // AppServiceTemplate.DocTemplates result.
        this.apiExecutor.toSubscribe(reservationApi().saveTemplate(ParamUtils.convertParam(params)), subscriber);
    }

    public void sendNotice(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Goes to the info module's savePrompts request; only a status entity comes back.
        this.apiExecutor.toSubscribe(infoApi().savePrompts(ParamUtils.convertParam(params)), subscriber);
    }

    public void getCallUser(final BaseSubscriber<BaseObjEntityV2<CallUserEntity>> subscriber, Map<String, Object> params){
        this.apiExecutor.toSubscribe(reservationApi().callQueueUser(ParamUtils.convertParam(params)), subscriber);
    }

    public void finishOrder(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Calls createService on the reservation module; the subscriber gets only a status entity.
        this.apiExecutor.toSubscribe(reservationApi().createService(ParamUtils.convertParam(params)), subscriber);
    }




}
