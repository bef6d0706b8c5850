/*
 * Presenter for the question detail screen: it passes request maps, after ParamUtils.convertParam,
 * to a QuestionController and reports results to a QuestionDetailView2. Both calls use a
 * BaseSubscriber built with only an on-next listener, so the view is called only from onNext.
 */
package com.solrolin.doctor.ui.question.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.question.QuestionController;
import com.solrolin.doctor.ui.question.view.QuestionDetailView2;
import com.solrolin.doctor.ui.question_im.entity.QAListInfoV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class QuestionDetailPresenter2 {

    private QuestionController api;
    private QuestionDetailView2 view;
    private Context context;


    public QuestionDetailPresenter2(Context context, QuestionDetailView2 view) {
        this.context = context;
        this.view = view;
        this.api = new QuestionController();
    }

    /**
     * On a successful post the view is told the reply finished; the response object itself is not
     * read.
     */
    public void replyQuestion(Map<String, Object> param) {
        api.postQuestion(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                view.replyQuestionFinish();
            }
        }), ParamUtils.convertParam(param));
    }

    public void loadQuestionDetail(Map<String, Object> param) {

        api.getQuestionList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The request goes through QuestionController.getQuestionList, but the emitted
                // object is treated as a BaseObjEntityV2 holding one QAListInfoV3, whose inner
                // list becomes the answers; a null message leaves the view untouched.
                BaseObjEntityV2<QAListInfoV3> objEntity = (BaseObjEntityV2<QAListInfoV3>) o;
                if (objEntity.getMessage() != null) {
                    view.showAnswers(objEntity.getMessage().getList());
                }
            }
        }), ParamUtils.convertParam(param));
    }


}
