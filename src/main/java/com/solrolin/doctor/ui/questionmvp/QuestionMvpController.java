/*
 * Entry point for question-related network calls. Each public method takes a subscriber and a
 * parameter map and asks the "question" API manager for the matching Observable. It then hands
 * both to apiExecutor, which subscribes the subscriber to that call. No method changes the map or
 * the result. The expected response shape is fixed only by the subscriber's generic type.
 */
package com.solrolin.doctor.ui.questionmvp;

import com.solrolin.doctor.ui.questionmvp.api.QuestionMvpApiManager;
import com.solrolin.doctor.ui.questionmvp.entity.Comments;
import com.solrolin.doctor.ui.questionmvp.entity.PatientsCommentBean;
import com.solrolin.doctor.ui.questionmvp.entity.QDetailEntity;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistory;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;
import com.solrolin.doctor.ui.questionmvp.entity.ReplyEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class QuestionMvpController extends BaseController {
    /**
     * Looked up by the model key on every call rather than kept in a field.
     */
    private QuestionMvpApiManager getQuesApiManager(){
        return getApiManagerByModel("question", QuestionMvpApiManager.class);
    }


    public void getCommentsList(BaseSubscriber<BasePagerListEntityV2<Comments>> subscriber, Map<String, Object> commentsMap) {
        // Held as a raw Observable, so the compiler does not check the response type against the
        // subscriber's type. A mismatch appears only at runtime.
        Observable apiCall = getQuesApiManager().getCommentsList(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getPrivateQuestionList(BaseSubscriber<BasePagerListEntityV2<QuestionListInfo>> subscriber, Map<String, Object> commentsMap) {
        // The private and public list calls take the same subscriber type and differ only in the
        // endpoint.
        Observable apiCall = getQuesApiManager().getPrivateQuesList(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getPublicQuestionList(BaseSubscriber<BasePagerListEntityV2<QuestionListInfo>> subscriber, Map<String, Object> commentsMap) {
        Observable apiCall = getQuesApiManager().getPublicQuesList(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getQuesHisIdList(BaseSubscriber<BaseListEntityV2<QuestionHistory>> subscriber, Map<String, Object> commentsMap) {
        // Unlike the list calls above, history uses a non-paged list wrapper.
        Observable apiCall = getQuesApiManager().getQuesHisIdList(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getQuestionDetail(BaseSubscriber<BaseObjEntityV2<QDetailEntity>> subscriber, Map<String, Object> commentsMap) {
        // Returns a single object wrapper rather than a list.
        Observable apiCall = getQuesApiManager().getQuestionDetail(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getQuestionList(BaseSubscriber<BasePagerListEntityV2<PatientsCommentBean>> subscriber, Map<String, Object> commentsMap) {
        Observable apiCall = getQuesApiManager().getQuestionList(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getReply(BaseSubscriber<BasePagerListEntityV2<ReplyEntity>> subscriber, Map<String, Object> commentsMap) {
        Observable apiCall = getQuesApiManager().getReply(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void replyOrCommentQuestion(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> commentsMap) {
        // One call serves both reply and comment. Nothing here tells them apart, so any difference
        // must come in through the map.
        Observable apiCall = getQuesApiManager().replyOrCommentQuestion(commentsMap);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

}
