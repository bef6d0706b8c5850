/*
 * Declares the question endpoints as a Retrofit interface. Each method posts the given map as
 * form-encoded fields and returns an RxJava Observable that emits the parsed response wrapper: a
 * single object, a paged list, or a bare status entity.
 */
package com.solrolin.doctor.ui.question.api;

import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.solrolin.doctor.ui.question_im.entity.QAListInfoV3;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuestionApiManager {
    /**
     * The detail response wraps one QAListInfoV3 object rather than a page of items.
     */
    @FormUrlEncoded
    @POST("system/question/detail")
    Observable<BaseObjEntityV2<QAListInfoV3>> getQuestionDetail(@FieldMap Map<String, Object> map);

    /**
     * 获取 提问列表
     */
    @FormUrlEncoded
    @POST("system/question/list")
    Observable<BasePagerListEntityV2<QAInfoV3>> getQuestionList(@FieldMap Map<String, Object> map);

    /**
     * 获取 回答问题
     */
    @FormUrlEncoded
    @POST("system/question/answer")
    Observable<BaseEntityV2> answerQuestion(@FieldMap Map<String, Object> map);

}
