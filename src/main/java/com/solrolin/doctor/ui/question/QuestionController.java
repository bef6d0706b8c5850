/*
 * Wraps the question API for screens: each public method builds an RxJava Observable from the
 * question API manager using the caller's query map, then hands it and the caller's subscriber to
 * the inherited apiExecutor. Results therefore arrive through the subscriber rather than as return
 * values.
 */
package com.solrolin.doctor.ui.question;

import com.solrolin.doctor.ui.question.api.QuestionApiManager;
import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.solrolin.doctor.ui.question_im.entity.QAListInfoV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

/**
 * 提问controller
 */

public class QuestionController extends BaseController {

    /**
     * 获取提问api接口
     */
    private QuestionApiManager getQuestionApiManager() {
        // Looks up the API manager registered under the model key "question"; it is fetched again
        // on every request rather than kept in a field.
        return getApiManagerByModel("question", QuestionApiManager.class);
    }

    /**
     * 诊间列表问题
     *
     * @param queryParam
     */
    public void getQuestionList(BaseSubscriber<BaseObjEntityV2<QAListInfoV3>> baseSubscriber, Map<String, Object> queryParam) {
        // Uses the manager's getQuestionDetail call, whose response the subscriber expects as a
        // single object wrapping a QAListInfoV3.
        Observable apiCall = getQuestionApiManager().getQuestionDetail(queryParam);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }


    /**
     * 诊间问题分页
     *
     * @param baseSubscriber
     * @param queryParam
     */
    public void getQuestionPage(BaseSubscriber<BasePagerListEntityV2<QAInfoV3>> baseSubscriber, Map<String, Object> queryParam) {
        // Uses the manager's getQuestionList call, whose response is typed as a paged list of
        // QAInfoV3 entries.
        Observable apiCall = getQuestionApiManager().getQuestionList(queryParam);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }


    /**
     * 提问
     *
     * @param baseSubscriber
     * @param queryParam
     */
    public void postQuestion(BaseSubscriber<BaseEntityV2> baseSubscriber, Map<String, Object> queryParam) {
        // Sends through the manager's answerQuestion call; only the base response entity is
        // delivered, with no payload type.
        Observable apiCall = getQuestionApiManager().answerQuestion(queryParam);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }
}
