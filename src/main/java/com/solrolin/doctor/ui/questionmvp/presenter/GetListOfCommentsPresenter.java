/*
 * Requests one page of questions through QuestionMvpController and reports the list plus a
 * has-next-page flag to a QuestionListsView. Each call builds a fresh BaseSubscriber whose success
 * and error listeners drive the view, then hands the converted parameter map to the controller.
 */
package com.solrolin.doctor.ui.questionmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.questionmvp.QuestionMvpController;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionListsView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * 内科专区获取问题的评论 进行分页
 */

public class GetListOfCommentsPresenter {

    QuestionListsView view;
    Context context;
    QuestionMvpController controller;

    public GetListOfCommentsPresenter(QuestionListsView questionListsView, Context context) {
        this.view = questionListsView;
        this.context = context;
        controller = new QuestionMvpController();
    }

    /**
     * The caller supplies the full paging map. A response with a null message produces no callback
     * at all, while a request error reports (null, false), so the view must accept a null list.
     */
    public void getQuestionList(Map<String, Object> param) {
        BaseSubscriber sub = new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 data) {
                if(data.getMessage() != null) {
                    view.getQuestionListsFinish(data.getMessage().getList(), data.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.getQuestionListsFinish(null, false);
            }
        });
        controller.getQuestionList(sub, ParamUtils.convertParam(param));
    }
}
