/*
 * Declares the question-screen endpoints: question lists, replies or comments on a question,
 * posting a reply or comment, question history and one question's detail. Paged lists come back in
 * BasePagerListEntityV2, the history in BaseListEntityV2, the detail in BaseObjEntityV2, and the
 * submit result as a bare BaseEntityV2.
 */
package com.solrolin.doctor.ui.questionmvp.api;

import com.solrolin.doctor.ui.questionmvp.entity.Comments;
import com.solrolin.doctor.ui.questionmvp.entity.PatientsCommentBean;
import com.solrolin.doctor.ui.questionmvp.entity.QDetailEntity;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistory;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;
import com.solrolin.doctor.ui.questionmvp.entity.ReplyEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call posts form-encoded fields taken from the caller's map, and nothing is added or
 * checked here. Each call returns an Observable, so the request runs only when the caller runs it.
 */
public interface QuestionMvpApiManager {
    /**
     * Posts to the same path as getCommentsList; the only difference is the element type the
     * response is read into, ReplyEntity here.
     */
    @FormUrlEncoded
    @POST("new/question/answer/list")
    Observable<BasePagerListEntityV2<ReplyEntity>> getReply(@FieldMap Map<String, Object> params);

    /**
     * Shares its path with getPublicQuesList but reads each entry as PatientsCommentBean rather
     * than QuestionListInfo.
     */
    @FormUrlEncoded
    @POST("system/new/question/list")
    Observable<BasePagerListEntityV2<PatientsCommentBean>> getQuestionList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system/new/question/list")
    Observable<BasePagerListEntityV2<QuestionListInfo>> getPublicQuesList(@FieldMap Map<String, Object> params);

    /**
     * Uses the versioned private-list path, while the public list uses the unversioned one.
     */
    @FormUrlEncoded
    @POST("system/private/question/list/v2")
    Observable<BasePagerListEntityV2<QuestionListInfo>> getPrivateQuesList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("new/question/answer/list")
    Observable<BasePagerListEntityV2<Comments>> getCommentsList(@FieldMap Map<String, Object> params);

    /**
     * Its result has only the base wrapper type, with no typed payload for the caller.
     */
    @FormUrlEncoded
    @POST("system/new/question/answer/submit")
    Observable<BaseEntityV2> replyOrCommentQuestion(@FieldMap Map<String, Object> params);

    //获取提问列表的历史记录
    @FormUrlEncoded
    @POST("system/private/question/histroy")
    Observable<BaseListEntityV2<QuestionHistory>> getQuesHisIdList(@FieldMap Map<String, Object> params);

    //获取提问详情
    @FormUrlEncoded
    @POST("new/question/answer/info")
    Observable<BaseObjEntityV2<QDetailEntity>> getQuestionDetail(@FieldMap Map<String, Object> params);
}
