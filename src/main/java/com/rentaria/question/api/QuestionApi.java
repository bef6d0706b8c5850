package com.rentaria.question.api;

import com.rentaria.base.entityv1.FDQquestiongInfo;
import com.rentaria.base.entityv1.IMDataInfo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Question calls the chat screens make: mark a private question read (question model), the
 * service and question counts of a team (reservation model), and a paid question's detail
 * (question model).
 */
public interface QuestionApi {

    /**
     * questionId, userId, userType and status (1 = read).
     */
    @FormUrlEncoded
    @POST("system/question/read/status/update")
    Observable<BaseEntityV2> markQuestionRead(@FieldMap Map<String, Object> params);

    /**
     * tid: the team whose finished/total services and questions are counted.
     */
    @FormUrlEncoded
    @POST("medcare/reservation/service/data/count")
    Observable<BaseObjEntityV2<IMDataInfo>> getServiceDataCount(@FieldMap Map<String, Object> params);

    /**
     * questionId: the same detail the family-doctor consult screens read.
     */
    @FormUrlEncoded
    @POST("system/question/v3/detail")
    Observable<BaseObjEntityV2<FDQquestiongInfo>> getQuestionDetail(@FieldMap Map<String, Object> params);
}
