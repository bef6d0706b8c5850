/*
 * Declares the Retrofit endpoints the doctor messaging screens call for colleagues and friends,
 * hospitals and sections, patients with their health data and record cards, care teams, illness
 * discussion groups and patient sharing. Every method is a form-encoded POST whose body fields
 * come straight from the map the caller builds, so field names and values are set by each caller
 * and not declared here. Each call returns an RxJava Observable of a response wrapper:
 * BaseEntityV2 where only the outcome matters, BaseListEntityV2 for plain lists,
 * BasePagerListEntityV2 for paged results and BaseObjEntityV2 for a single object. The interface
 * keeps no state and imposes no order between calls.
 */
package com.solrolin.doctor.ui.doctor_im.api;

import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;
import com.solrolin.doctor.ui.doctor_im.entity.PatientIdCard;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.WaitAddFriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.velnezo.doctor_im.entity.LastDataVo;
import com.velnezo.doctor_im.entity.PatientInfoVo;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DocImCdmnApiManager {
    /**
     * 查询未确认好友
     */
    @FormUrlEncoded
    @POST("system/circle/friend/page")
    Observable<BasePagerListEntityV2<WaitAddFriendVo>> getFriends(@FieldMap Map<String, Object> reqMap);

    /**
     * 新增好友
     */
    @FormUrlEncoded
    @POST("system/medcare/circle/single")
    Observable<BaseEntityV2> addFriendSigle(@FieldMap Map<String, Object> reqMap);

    /***
     * 批量添加好友
     */
    @FormUrlEncoded
    @POST("system/medcare/circle/multi")
    Observable<BaseEntityV2> addFriends(@FieldMap Map<String, Object> reqMap);

    /***
     * 获取新朋友数量
     */
    @FormUrlEncoded
    @POST("system/circle/friend/count")
    Observable<BaseListEntityV2<Integer>> getWaitNum(@FieldMap Map<String, Object> reqMap);


    /**
     * 查询医院列表
     */
    @FormUrlEncoded
    @POST("system/hospital/page")
    Observable<BasePagerListEntityV2<HospVo>> getHospList(@FieldMap Map<String, Object> map);

    /**
     * 医生科室查询
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/section/page")
    Observable<BasePagerListEntityV2<FriendVo>> getDocBySection(@FieldMap Map<String, Object> map);


    /**
     * 科室列表
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/sections")
    Observable<BaseListEntityV2<SectionInfo>> getSecionList(@FieldMap Map<String, Object> map);

    /**
     * 搜索同事
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/search")
    Observable<BasePagerListEntityV2<FriendVo>> searchDocs(@FieldMap Map<String, Object> map);

    /**
     * 获取通讯录推荐好友
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/contact")
    Observable<BaseListEntityV2<FriendVo>> getPhoneFriends(@FieldMap Map<String, Object> map);

    /**
     * 获取推荐同事
     */
    @FormUrlEncoded
    @POST("system/medcare/circle/recommend")
    Observable<BasePagerListEntityV2<FriendVo>> getRecommendedDoc(@FieldMap Map<String, Object> map);

    /**
     * 获取医生详情
     */
    @FormUrlEncoded
    @POST("system/hospital/user/detail")
    Observable<BaseObjEntityV2<Doctor>> getDocInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询患者列表
     */
    @FormUrlEncoded
    @POST("medcare/doc/patient/list")
    Observable<BasePagerListEntityV2<PatientV3>> getPatientList(@FieldMap Map<String, Object> map);

    /**
     * 查询患者的医生列表
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/patient/doc/page")
    Observable<BasePagerListEntityV2<FriendVo>> getPatDocList(@FieldMap Map<String, Object> map);

    /**
     * 查询医生名下的患者
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/patient/page")
    Observable<BasePagerListEntityV2<PatientInfoVo>> getDocPatList(@FieldMap Map<String, Object> map);

    /**
     * 批量添加患者
     */
    @FormUrlEncoded
    @POST("system/join/multi/save")
    Observable<BaseEntityV2> addPatients(@FieldMap Map<String, Object> map);

    /**
     * 获取患者最新健康数据
     */
    @FormUrlEncoded
    @POST("system/healthData/user/lastData")
    Observable<BaseListEntityV2<LastDataVo>> getPatientData(@FieldMap Map<String, Object> map);

    /**
     * 获取病历卡
     */
    @FormUrlEncoded
    @POST("system/circle/message/get/share")
    Observable<BaseListEntityV2<PatientIdCard>> getPatientIdCards(@FieldMap Map<String, Object> map);

    /**
     * 发送病历卡
     */
    @FormUrlEncoded
    @POST("system/circle/message/send/card")
    Observable<BaseEntityV2> sendPatientIdCards(@FieldMap Map<String, Object> map);

    /********************团队*****************************/

    /**
     * 团队的创建，返回团队ID
     */
    @FormUrlEncoded
    @POST("system/medcare/group/create")
    Observable<BaseListEntityV2<String>> creatTeam(@FieldMap Map<String, Object> reqMap);

    /**
     * 团队资料的更新操作
     */
    @FormUrlEncoded
    @POST("system/medcare/group/update")
    Observable<BaseEntityV2> updataTeams(@FieldMap Map<String, Object> reqMap);

    /**
     * 团队成员的邀请
     */
    @FormUrlEncoded
    @POST("system/medcare/group/add")
    Observable<BaseEntityV2> addTeamMember(@FieldMap Map<String, Object> reqMap);

    /**
     * 团队成员的移除
     */
    @FormUrlEncoded
    @POST("system/medcare/group/delete")
    Observable<BaseEntityV2> deleteTeamMember(@FieldMap Map<String, Object> reqMap);

    /**
     * 团队的解散
     */
    @FormUrlEncoded
    @POST("system/medcare/group/deleteGroup")
    Observable<BaseEntityV2> deleteTeam(@FieldMap Map<String, Object> reqMap);


    /********************群聊************************************************/

    /**
     * 添加群成员
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/add")
    Observable<BaseEntityV2> illAddMember(@FieldMap Map<String, Object> reqMap);

    /**
     * 移除群成员
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/kick")
    Observable<BaseEntityV2> illDeleteMember(@FieldMap Map<String, Object> reqMap);

    /**
     * 移除群
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/remove")
    Observable<BaseEntityV2> illDeleteTeam(@FieldMap Map<String, Object> reqMap);

    /**
     * 退群
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/leave")
    Observable<BaseEntityV2> outTeam(@FieldMap Map<String, Object> reqMap);

    /**
     * 公开群
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/admin/update")
    Observable<BaseEntityV2> publicTeam(@FieldMap Map<String, Object> reqMap);

    /**
     * 置顶群
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/user/set")
    Observable<BaseEntityV2> topTeam(@FieldMap Map<String, Object> reqMap);

    /**
     * 转换群主
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/changeOwner")
    Observable<BaseEntityV2> changeLeader(@FieldMap Map<String, Object> reqMap);

    /**
     * 更新好友状态（删除好友）
     */
    @FormUrlEncoded
    @POST("system/medcare/circle/status/update")
    Observable<BaseListEntityV2<Integer>> deleteFriend(@FieldMap Map<String, Object> reqMap);

    /**
     * 获取患者分享设置
     */
    @FormUrlEncoded
    @POST(" system/share/patients/detail")
    Observable<BaseObjEntityV2<MemberInfo>> getMyShareSetting(@FieldMap Map<String, Object> map);

    /**
     * 分享患者基本信息和设置
     */
    @FormUrlEncoded
    @POST(" system/share/patients/set")
    Observable<BaseEntityV2> setShareInfo(@FieldMap Map<String, Object> map);


    /***
     * 获取管理名单
     */
    @FormUrlEncoded
    @POST("system/share/patients/member/list")
    Observable<BaseListEntityV2<MemberInfo>> getMemberList(@FieldMap Map<String, Object> reqMap);

    /**
     * 修改角色
     */
    @FormUrlEncoded
    @POST("system/share/patients/member/update")
    Observable<BaseEntityV2> changeRoltype(@FieldMap Map<String, Object> map);
}
