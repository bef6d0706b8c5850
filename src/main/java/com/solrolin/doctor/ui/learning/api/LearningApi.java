/*
 * Declares the Retrofit endpoints of the learning screens as one interface in which every method
 * POSTs a form-encoded field map to the same relative path, proxy/api, and returns an RxJava 1
 * Observable. Path and encoding never vary, so the server action a call runs is set by the params
 * the caller builds, not by which method is chosen. The methods differ only in the response type
 * the converter parses into: a raw String, a bare envelope, a single-object envelope, a list
 * envelope or a paged list envelope. Pick the method whose generic type matches the action's
 * response shape.
 */
package com.solrolin.doctor.ui.learning.api;

import com.solrolin.doctor.ui.learning.entity.BannerEntity;
import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;
import com.solrolin.doctor.ui.learning.entity.GetFansAndAttentionEntity;
import com.solrolin.doctor.ui.learning.entity.KeyListEntity;
import com.solrolin.doctor.ui.learning.entity.KeyListEntityV2;
import com.solrolin.doctor.ui.learning.entity.KeywordEntity;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.ProfessingalEntity;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.SpectialArtical;
import com.solrolin.doctor.ui.learning.entity.SubjectEntity;
import com.solrolin.doctor.ui.learning.entity.TitleEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LearningApi {

    /**
     * Returns the body unparsed and leaves any decoding to the subscriber, for actions that have
     * no matching entity class.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<String> getRawResponse(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<BannerEntity>> getBanners(@FieldMap Map<String, Object> params);

    /**
     * This declares the same return type as getCommentsPage. The two calls differ only in the
     * params the caller passes.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BasePagerListEntityV2<LearningComment>> getComments(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<String>> getShareContent(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<TitleEntity>> getTitles(@FieldMap Map<String, Object> params);

    /**
     * Parses only the base envelope with no payload type, so callers can read getCode but receive
     * no typed data.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseEntityV2> updateStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<String>> getMessageText(@FieldMap Map<String, Object> params);

    /**
     * Uses the raw BaseObjEntityV2 type, so the payload arrives untyped and the caller must cast
     * whatever it reads out of it.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2> postAction(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<KeyListEntityV2>> getKeyListV2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<String>> getStatusText(@FieldMap Map<String, Object> params);
    /**
     * 学习详情
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<LearningDetailInfo>> getLearningDetail(@FieldMap Map<String, Object> params);

    /**
     * This parses into KeyListEntity, while getKeyListV2 parses into KeyListEntityV2. Pick the one
     * that matches the action's response shape.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<KeyListEntity>> getKeyList(@FieldMap Map<String, Object> params);
    /**
     * 查询关键字
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<KeywordEntity>> getKeyword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<SpectialArtical>> getSpecialArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<ProfessingalEntity>> getProfessionals(@FieldMap Map<String, Object> params);

    /**
     * Shares its request and response types with getSpecialChapters, so the two differ only in the
     * params the caller passes.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<SpecialChapterInfo>> getSpecialChapterList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<SpecialChapterInfo>> getSpecialChapters(@FieldMap Map<String, Object> params);
    /**
     * 相关推荐
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<RecommendInfo>> getRecommendations(@FieldMap Map<String, Object> params);

    /**
     * Takes HashMap rather than Map, as getFansList and getFansAndAttentionNum also do, so a
     * caller holding a plain Map must copy it into a HashMap first.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<GetFansAndAttentionEntity>> getFollowList(@FieldMap HashMap<String,Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<GetFansAndAttentionEntity>> getFansList(@FieldMap HashMap<String,Object> params);
    /**
     * 粉丝，关注数量
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<FansAndAttentionNumEntity>> getFansAndAttentionNum(@FieldMap HashMap<String,Object> params);
    /**
     * 获取评论
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BasePagerListEntityV2<LearningComment>> getCommentsPage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseListEntityV2<SubjectEntity>> getSubjects(@FieldMap Map<String, Object> params);

    /**
     * The payload is a boxed Integer, so unboxing it without a null check fails if the envelope
     * carries no value.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseObjEntityV2<Integer>> getFollowCount(@FieldMap Map<String, Object> params);

    /**
     * Like updateStatus, this parses only the envelope, so there is no payload to read.
     */
    @FormUrlEncoded
    @POST("proxy/api")
    Observable<BaseEntityV2> submitForm(@FieldMap Map<String, Object> params);

}
