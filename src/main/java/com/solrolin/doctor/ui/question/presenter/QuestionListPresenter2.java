/*
 * Loads one page of questions through QuestionController.getQuestionPage and passes it to a
 * QuestionListView2, along with whether another page exists. An error, a missing message and a
 * missing list all give the view the same null-and-false signal, so it can end its loading state
 * in each of these cases.
 */
package com.solrolin.doctor.ui.question.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.question.QuestionController;
import com.solrolin.doctor.ui.question.view.QuestionListView2;
import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class QuestionListPresenter2 {

    private QuestionController api;
    private QuestionListView2 view;
    private Context context;


    public QuestionListPresenter2(Context context, QuestionListView2 view) {
        this.context = context;
        this.view = view;
        this.api = new QuestionController();
    }

    public void loadQuestionList(Map<String, Object> param) {

        api.getQuestionPage(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<QAInfoV3> entity = (BasePagerListEntityV2<QAInfoV3>) o;
                // Data is shown only when both message and list are non-null. For example, a
                // message whose list is null ends up as showQuestionList(null, false), just like a
                // failed request.
                if (entity.getMessage() != null&&entity.getMessage().getList()!=null) {
                    view.showQuestionList(entity.getMessage().getList(), entity.getMessage().isHasNextPage());
                }else {
                    view.showQuestionList(null, false);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.showQuestionList(null, false);
            }
        }), ParamUtils.convertParam(param));
    }



}
