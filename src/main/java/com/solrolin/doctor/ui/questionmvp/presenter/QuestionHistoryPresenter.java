/*
 * Fetches one page of a question's comments and the list of question ids in a doctor-user history,
 * and reports each result to a QuestionHistoryView. Context and the signed-in doctor come from
 * BasePresenterV2, which the constructor reaches through super(context) before any request can
 * run. Both methods build their parameter map locally, wrap view callbacks in a BaseSubscriber and
 * pass the converted map to QuestionMvpController. Every listener path ends in one view callback,
 * with null meaning no data.
 */
package com.solrolin.doctor.ui.questionmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.questionmvp.QuestionMvpController;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionHistoryView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class QuestionHistoryPresenter extends BasePresenterV2 {

    private QuestionHistoryView view;
    private QuestionMvpController mvpController;

    public QuestionHistoryPresenter(Context context, QuestionHistoryView questionHistoryView) {
        super(context);
        this.view = questionHistoryView;
        mvpController = new QuestionMvpController();
    }

    /**
     * 获取问题的评论列表
     * @param currentPage 当前页
     * @param size 每页条数
     * @param quesId 问题id
     */
    public void getCommentsList(int currentPage, int size, String quesId) {
        // The keys question_id, page and pageSize name the server parameters; for example,
        // getCommentsList(1, 20, id) sends page=1 and pageSize=20 for that question.
        Map<String, Object> param = new HashMap<>();
        param.put("question_id", quesId);
        param.put("page", currentPage);
        param.put("pageSize", size);

        BaseSubscriber baseSubscriber = new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 privateCommentsBasePagerListEntityV2) {
                // Only the list is passed on. The pager's has-next flag and counts are dropped, so
                // this callback does not let the view tell when paging ends.
                if (privateCommentsBasePagerListEntityV2!=null&& privateCommentsBasePagerListEntityV2.getMessage()!=null){
                    view.getQuestionHistory(privateCommentsBasePagerListEntityV2.getMessage().getList());
                }else {
                    view.getQuestionHistory(null);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.getQuestionHistory(null);
            }
        });

        mvpController.getCommentsList(baseSubscriber, ParamUtils.convertParam(param));
    }


    /**
     * 获取问题历史记录id列表
     */
    public void getQuesIdList(String streamCreator) {
        Map<String, Object> param = new HashMap<>();
        // docId is the signed-in doctor's userId from the base presenter, and userId is the
        // caller's streamCreator argument.
        param.put("docId",doctor.userId);
        param.put("userId",streamCreator);
        BaseSubscriber baseSubscriber = new BaseSubscriber(context, new SubscriberOnNextListener<BaseListEntityV2>() {
            @Override
            public void onNext(BaseListEntityV2 questionHistoryIdDataBaseListEntityV2) {
                if (questionHistoryIdDataBaseListEntityV2 != null
                        && questionHistoryIdDataBaseListEntityV2.getMessage() != null)
                    view.getQuesIdHistory(questionHistoryIdDataBaseListEntityV2.getMessage());
                else
                    view.getQuesIdHistory(null);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.getQuesIdHistory(null);
            }
        });
        mvpController.getQuesHisIdList(baseSubscriber, ParamUtils.convertParam(param));
    }


}
