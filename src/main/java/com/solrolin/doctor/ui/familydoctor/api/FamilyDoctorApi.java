package com.solrolin.doctor.ui.familydoctor.api;

import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocCreat;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocTeamDetail;
import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;
import com.solrolin.doctor.ui.familydoctor.entity.ShareEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  签约家庭医生模块
 */
public interface FamilyDoctorApi {

    /**
     * 获取医生服务项
     */
    @POST("system/familydoctor/doc/item/list")
    Observable<BaseListEntityV2<ServiceDetail>> getServiceItemList();

    /**
     * 获取返回分享信息
     */
    @FormUrlEncoded
    @POST("system/sharefamily/client/getShareUrl")
    Observable<BaseObjEntityV2<ShareEntity>> getShareUrl(@FieldMap Map<String, Object> params);

    /**
     * 获取医生签约的团队信息
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/relatived")
    Observable<BaseObjEntityV2<MyTeamInfo>> getRelatedTeam(@FieldMap Map<String, Object> map);

    /**
     * 修改团队成员信息
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/member/update")
    Observable<BaseEntityV2> updateTeamMember(@FieldMap Map<String, Object> map);

    /**
     * 更换团队负责人
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/change/owner")
    Observable<BaseEntityV2> changeLeader(@FieldMap Map<String, Object> map);

    /**
     * 创建团队
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/create")
    Observable<BaseObjEntityV2<FamilyDocCreat>> creatTeam(@FieldMap Map<String, Object> map);

    /**
     * 选择团队成员
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/select")
    Observable<BaseListEntityV2<String>> selectDoctors(@FieldMap Map<String, Object> map);

    /**
     * 添加团队成员
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/member/add")
    Observable<BaseEntityV2> addTeamMember(@FieldMap Map<String, Object> map);

    /**
     * 获取服务团队信息
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/detail")
    Observable<BaseObjEntityV2<FamilyDocTeamDetail>> getTeamDetail(@FieldMap Map<String, Object> map);

    /**
     * 编辑团队信息
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/update")
    Observable<BaseEntityV2> updateTeam(@FieldMap Map<String, Object> map);

    /**
     * 移除团队成员
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/member/remove")
    Observable<BaseEntityV2> removeTeamMember(@FieldMap Map<String, Object> map);

    /**
     * 家庭医生设置
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/set")
    Observable<BaseEntityV2> setFamilyDoc(@FieldMap Map<String, Object> map);

    /**
     * 推荐服务
     */
    @FormUrlEncoded
    @POST("medcare/familydoctor/recommend/services")
    Observable<BaseListEntityV2<ServiceEntity>> recommendServices(@FieldMap Map<String, Object> map);

    /**
     * 修改团队成员角色
     */
    @FormUrlEncoded
    @POST("system/familydoctor/doc/team/member/role/update")
    Observable<BaseEntityV2> updateTeamMemberRole(@FieldMap Map<String, Object> params);
}
