/*
 * Wraps the doctor selector's network calls. Each public method picks an API proxy for the
 * "circle" or "info" model from the base controller and calls one endpoint with the caller's
 * parameter map. It then passes the resulting Observable to apiExecutor, which subscribes the
 * caller's subscriber to it. Results and errors reach the caller only through that subscriber;
 * nothing is returned or stored here.
 */
package com.solrolin.doctor.ui.controller;

import com.solrolin.doctor.ui.docselector.api.DocSelectorApi;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class DocSelectorController extends BaseController {

    /**
     * Proxy for the "circle" model, used for doctor search, section lists and section doctors.
     */
    private DocSelectorApi getCircleApi() {
        return getApiManagerByModel("circle", DocSelectorApi.class);
    }

    private DocSelectorApi getInfoApi() {
        return getApiManagerByModel("info", DocSelectorApi.class);
    }

    /**
     * 获取圈子医生列表
     */
    public void getCircleDoctors(BaseSubscriber<BasePagerListEntityV2<DoctorInfo>> subscriber, Map<String, Object> parameter) {
        Observable call = getCircleApi().searchDoctors(parameter);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * 获取医院列表
     */
    public void getHospList(BaseSubscriber<BasePagerListEntityV2<HospVo>> subscriber, Map<String, Object> parameter) {
        Observable call = getInfoApi().getHospList(parameter);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * 医院最近联系人列表
     */
    public void getRecentDoctors(BaseSubscriber<BasePagerListEntityV2<DoctorInfo>> subscriber, Map<String, Object> parameter) {
        // Recent contacts come from the circle model's section-doctor endpoint, not from a
        // separate recent-contacts call.
        Observable call = getCircleApi().getSectionDoctors(parameter);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * 获取圈子科室列表
     */
    public void getCircleSections(BaseSubscriber<BaseListEntityV2<SectionInfo>> subscriber, Map<String, Object> parameter) {

        Observable call = getCircleApi().getSections(parameter);
        apiExecutor.toSubscribe(call, subscriber);
    }

}
