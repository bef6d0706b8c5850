package com.solrolin.doctor.ui.discuss.api;

import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionListInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.TeamCreateResult;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.rentaria.base.entityv1.FriendVo;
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

/**
 * Retrofit endpoints for case discussion. Each form-encoded POST sends every params entry as a
 * form field. getAllSections is a plain GET that takes no arguments. getFollowSectionList and
 * getFollowSectionListPage post to the same path and return the same type, so they differ only in
 * the params the caller supplies. Every method returns an rx Observable wrapping one of the shared base
 * response entities.
 */
public interface IllnessDiscussApi {


    /**
     * 病患分页列表
     */
    @FormUrlEncoded
    @POST("system/client/user/cause/logs/page")
    Observable<BasePagerListEntityV2<PatientCaseModel>> getPatientCaseLogs(@FieldMap Map<String, Object> params);
    /**
     * 关注的科室列表
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/follow/section/list")
    Observable<BaseListEntityV2<SectionInfo>> getFollowSectionList(@FieldMap Map<String, Object> params);

    /**
     * 科室字典
     */
    @GET("system/section/getAll")
    Observable<BaseListEntityV2<SectionListInfo>> getAllSections();

    /**
     * 创建组队
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/create")
    Observable<BaseObjEntityV2<TeamCreateResult>> createTeam(@FieldMap Map<String, Object> params);

    /**
     * 查询与我相关的讨论组分页列表
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/getMyRelated")
    Observable<BasePagerListEntityV2<DiscussListInfo>> getMyRelatedGroups(@FieldMap Map<String, Object> params);



    /**
     * 关注的科室列表
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/follow/section/list")
    Observable<BaseListEntityV2<SectionInfo>> getFollowSectionListPage(@FieldMap Map<String, Object> params);

    /**
     * 查询科室下面的讨论组分页列表
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/group/getBySection")
    Observable<BasePagerListEntityV2<DiscussListInfo>> getGroupsBySection(@FieldMap Map<String, Object> params);


    /**
     * 保存关注的科室
     */
    @FormUrlEncoded
    @POST("system/illness/discuss/follow/section/save")
    Observable<BaseEntityV2> saveFollowSections(@FieldMap Map<String, Object> params);

    /**
     * 查询医院用户详情
     */
    @FormUrlEncoded
    @POST("system/hospital/user/detail")
    Observable<BaseObjEntityV2<FriendVo>> getHospitalUserDetail(@FieldMap Map<String, Object> params);


}
