/*
 * Wraps the family doctor API for the screens. Each public method builds one call on
 * FamilyDoctorApi and hands it with the caller's subscriber to the inherited apiExecutor, which
 * runs the request. Results and errors reach the caller only through that subscriber. The request
 * parameters arrive as a ready-made map that is passed on without being checked or changed.
 */
package com.solrolin.doctor.ui.familydoctor.controller;

import com.solrolin.doctor.ui.familydoctor.api.FamilyDoctorApi;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocCreat;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocTeamDetail;
import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;
import com.solrolin.doctor.ui.familydoctor.entity.ShareEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class FamilyDoctorController extends BaseController{


    /**
     * Looks up the API under the model key "fd" on every call instead of caching it.
     */
    private FamilyDoctorApi getServiceDetailApi(){
        return getApiManagerByModel("fd", FamilyDoctorApi.class);
    }

    /**
     * Sends the map to updateTeamMemberRole; the subscriber gets only the base response.
     */
    public void exitTeam(final BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map){
        Observable apiCall = getServiceDetailApi().updateTeamMemberRole( map);
        apiExecutor.toSubscribe(apiCall,subscriber);
    }

    /**
     * The response is a list of plain strings taken from selectDoctors.
     */
    public void loadTeamMemberIds(BaseSubscriber<BaseListEntityV2<String>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().selectDoctors(map),subscriber);
    }

    public void changeLeader(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().changeLeader(map),subscriber);
    }

    /**
     * 创建团队服务
     * @param subscriber
     */
    public void creatTeam(BaseSubscriber<BaseObjEntityV2<FamilyDocCreat>> subscriber, Map<String, Object> map){
        apiExecutor.toSubscribe(getServiceDetailApi().creatTeam(map),subscriber);
    }

    /**
     * Sends the map to removeTeamMember; the subscriber gets only the base response.
     */
    public void loadTeamStatus(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().removeTeamMember(map), subscriber);
    }

    public void getMyTeamInfo(BaseSubscriber<BaseObjEntityV2<MyTeamInfo>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().getRelatedTeam(map), subscriber);
    }

    public void getServiceList(BaseSubscriber<BaseListEntityV2<ServiceEntity>> subscriber, Map<String, Object> map) {
        Observable apiCall = getServiceDetailApi().recommendServices(map);
        apiExecutor.toSubscribe(apiCall,subscriber);
    }

    public void getShareInfo(BaseSubscriber<BaseObjEntityV2<ShareEntity>> subscriber, Map<String, Object> map) {
        Observable apiCall = getServiceDetailApi().getShareUrl(map);
        apiExecutor.toSubscribe(apiCall,subscriber);
    }

    public void getTeamDetail(BaseSubscriber<BaseObjEntityV2<FamilyDocTeamDetail>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().getTeamDetail(map), subscriber);
    }

    /**
     * Sends the map to setFamilyDoc.
     */
    public void loadServiceStatus(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map){
        apiExecutor.toSubscribe(getServiceDetailApi().setFamilyDoc( map), subscriber);
    }

    /**
     * Sends the map to updateTeamMember.
     */
    public void loadTeamSetting(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().updateTeamMember(map),subscriber);
    }

    /**
     * Sends the map to updateTeam.
     */
    public void loadTeamQuota(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(getServiceDetailApi().updateTeam(map),subscriber);
    }

    /**
     * The only call here that takes no parameter map; it requests the full service item list.
     */
    public void getServiceDetails(BaseSubscriber<BaseListEntityV2<ServiceDetail>> subscriber) {
        apiExecutor.toSubscribe(getServiceDetailApi().getServiceItemList(),subscriber);
    }
    /**
     * Sends the map to addTeamMember.
     */
    public void loadTeamOption(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> m) {
        apiExecutor.toSubscribe(getServiceDetailApi().addTeamMember(m),subscriber);
    }
}
