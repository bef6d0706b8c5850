/*
 * Declares the referral, hospital and circle endpoints as a Retrofit interface. Each method sends
 * a form-encoded POST to a path relative to the client's base URL, taking every field from the
 * given map. It returns an RxJava 1 Observable of the parsed response envelope. The envelope type
 * sets the shape of the result: BaseListEntityV2 for a plain list, BasePagerListEntityV2 for a
 * paged list, BaseObjEntityV2 for one object, and a bare BaseEntityV2 for the status update.
 * Nothing is sent until the Observable is subscribed.
 */
package com.solrolin.doctor.ui.referral.api;

import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.referralservicemvp.entity.RefealSettingInfo;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralListInfo;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReferralApi {

    /*栏目列表*/
    @FormUrlEncoded
    @POST("system/hosp/circle/sections")
    Observable<BaseListEntityV2<SectionInfo>> getSections(@FieldMap Map<String, Object> map);

    /*转诊设置*/
    @FormUrlEncoded
    @POST("system/hospital/user/transfer/treament/detail")
    Observable<BaseObjEntityV2<RefealSettingInfo>> getReferralSettings(@FieldMap Map<String, Object> map);

    //更新转诊状态
    @FormUrlEncoded
    @POST("system/transfer/treament/transfer/status/update")
    Observable<BaseEntityV2> updateTransferStatus(@FieldMap Map<String, Object> map);

    /*检索圈子*/
    @FormUrlEncoded
    @POST("system/hosp/circle/search")
    Observable<BasePagerListEntityV2<FriendVo>> searchCircle(@FieldMap Map<String, Object> map);


    //医院列表
    @FormUrlEncoded
    @POST("system/hospital/page")
    Observable<BasePagerListEntityV2<HospVo>> getHospList(@FieldMap Map<String, Object> map);

    //转诊服务列表
    @FormUrlEncoded
    @POST("system/transfer/treament/list")
    Observable<BasePagerListEntityV2<ReferralListInfo>> getReferralList(@FieldMap Map<String, Object> map);

    //转诊患者详情
    @FormUrlEncoded
    @POST("system/transfer/treament/detail")
    Observable<BaseObjEntityV2<ReferralUserEntity>> getReferralDetail(@FieldMap Map<String, Object> map);

    //提交转诊
    @FormUrlEncoded
    @POST("system/transfer/treament/submit")
    Observable<BaseObjEntityV2<ReferralUserEntity>> submitReferral(@FieldMap Map<String, Object> map);

    /*栏目圈子分页*/
    @FormUrlEncoded
    @POST("system/hosp/circle/section/page")
    Observable<BasePagerListEntityV2<FriendVo>> searchSectionPage(@FieldMap Map<String, Object> map);

}
