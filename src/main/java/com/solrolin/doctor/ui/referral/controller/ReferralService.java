/*
 * Thin service that turns each referral request into a ReferralApi call and subscribes it through
 * the inherited apiExecutor. ReferralApi is looked up per request under one of three model keys:
 * circle for sections and doctor searches, info for settings and hospitals, and order for referral
 * records and status changes. Callers supply the parameter map and a BaseSubscriber typed to the
 * response wrapper they expect.
 */
package com.solrolin.doctor.ui.referral.controller;

import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.referral.api.ReferralApi;
import com.solrolin.doctor.ui.referralservicemvp.entity.RefealSettingInfo;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralListInfo;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import java.util.Map;

public class ReferralService extends BaseController {

    /**
     * No ReferralApi is held in a field; each request asks the base controller again for the given
     * model key.
     */
    private ReferralApi getCircleApi() {
        return getApiManagerByModel("circle", ReferralApi.class);
    }

    private ReferralApi getInfoApi() {
       return getApiManagerByModel("info", ReferralApi.class);
    }

    private ReferralApi getOrderApi() {
        return getApiManagerByModel("order", ReferralApi.class);
    }

    public void fetchReferralSetting(BaseSubscriber<BaseObjEntityV2<RefealSettingInfo>> subscriber, Map<String,Object> param) {
        apiExecutor.toSubscribe(getInfoApi().getReferralSettings(param), subscriber);
    }

    /**
     * Reads one referral's user data through getReferralDetail on the order model.
     */
    public void fetchReferralUser(BaseSubscriber<BaseObjEntityV2<ReferralUserEntity>> subscriber, Map<String,Object> param) {
        apiExecutor.toSubscribe(getOrderApi().getReferralDetail(param), subscriber);
    }

    /**
     *  分页查询医生的转诊列表
     */
    public void fetchReferralList(BaseSubscriber<BasePagerListEntityV2<ReferralListInfo>> subscriber, Map<String,Object> param) {
        apiExecutor.toSubscribe(getOrderApi().getReferralList(param), subscriber);
    }

    /**
     *  医生的科室
     */
    public void fetchSections(BaseSubscriber<BaseListEntityV2<SectionInfo>> subscriber, Map<String,Object> param) {
        apiExecutor.toSubscribe(getCircleApi().getSections(param), subscriber);
    }


    /**
     * Uses searchCircle on the circle model and expects a paged FriendVo result.
     */
    public void fetchFriends(BaseSubscriber<BasePagerListEntityV2<FriendVo>> subscriber, Map<String,Object> param) {
        apiExecutor.toSubscribe(getCircleApi().searchCircle(param), subscriber);
    }

    /**
     * Sends ReferralApi.submitReferral on the order model and expects a ReferralUserEntity object
     * back.
     */
    public void fetchReferralDetail(BaseSubscriber<BaseObjEntityV2<ReferralUserEntity>> subscriber, Map<String,Object> param) {
        apiExecutor.toSubscribe(getOrderApi().submitReferral(param), subscriber);
    }


    /**
     *  执行转诊操作
     */
    public void submitReferral(BaseSubscriber<BaseEntityV2>subscriber, Map<String,Object> param) {
        // The referral is carried out through updateTransferStatus, and only the base status
        // wrapper comes back.
        apiExecutor.toSubscribe(getOrderApi().updateTransferStatus(param), subscriber);
    }

    public void fetchCircleMembers(BaseSubscriber<BasePagerListEntityV2<FriendVo>> subscriber, Map<String,Object> param) {
        // Pages members through searchSectionPage on the circle model, returning FriendVo items
        // just as fetchFriends does.
        apiExecutor.toSubscribe(getCircleApi().searchSectionPage(param), subscriber);
    }



    public void fetchHospitals(BaseSubscriber<BasePagerListEntityV2<HospVo>> subscriber, Map<String,Object> param) {
        // Hospital pages come from the info model.
        apiExecutor.toSubscribe(getInfoApi().getHospList(param), subscriber);
    }

}
