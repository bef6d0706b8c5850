/*
 * Loads paged question lists for the signed-in doctor: the doctor's private questions and the
 * public question list, ten items per page. Which view an instance reports to depends on the
 * constructor used. One sets only the QuestionListView and the other only the
 * QuestionPublicListView, so each instance must call only the method matching its view or it
 * dereferences a null field. Both methods fill a parameter map with doctor.userId from
 * BasePresenterV2, wrap callbacks in a BaseSubscriber and pass the converted map to
 * QuestionMvpController.
 */
package com.solrolin.doctor.ui.questionmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.questionmvp.QuestionMvpController;
import com.solrolin.doctor.ui.questionmvp.type.QuesType;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionListView;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionPublicListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class QuestionListPresenter extends BasePresenterV2 {

    /**
     * Set only by the QuestionPublicListView constructor; null otherwise.
     */
    private QuestionPublicListView publicListView;
    /**
     * Set only by the QuestionListView constructor; null otherwise.
     */
    private QuestionListView view;

    private QuestionMvpController mvpController;

    public QuestionListPresenter(Context context, QuestionListView questionListView) {
        super(context);
        this.view = questionListView;
        mvpController = new QuestionMvpController();
    }

    /**
     * Requests page currentPage of this doctor's private questions. The view receives the total
     * rows, the page list and the has-next flag, and a missing message or an error both report (0,
     * null, false).
     */
    public void getPrivateQuesList(int currentPage) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);
        param.put("page", currentPage);
        // The page size is fixed at 10, so callers advance currentPage by one per load rather than
        // choosing a size.
        param.put("pageSize", 10);
        BaseSubscriber baseSubscriber = new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 privateListDataBasePagerListEntityV2) {
                if (privateListDataBasePagerListEntityV2 != null && privateListDataBasePagerListEntityV2.getMessage() != null) {
                    view.getPrivateQuesList(privateListDataBasePagerListEntityV2.getMessage().getAllRow()
                            , privateListDataBasePagerListEntityV2.getMessage().getList(), privateListDataBasePagerListEntityV2.getMessage().isHasNextPage());
                } else {
                    view.getPrivateQuesList(0, null, false);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.getPrivateQuesList(0, null, false);
            }
        });
        mvpController.getPrivateQuestionList(baseSubscriber, ParamUtils.convertParam(param));
    }

    /**
     * 获取公共问题列表
     *
     * @param currentPage 当前页
     * @param queryType   查询类型 type_new 查询全部, type_mine 查询本人的
     */
    public void getQuestionList(int currentPage, String queryType) {

        Map<String, Object> param = new HashMap<>();
        param.put("userId", doctor.userId);
        // Fixed values mark the caller as a doctor and limit results to QuesType.PUBLIC_QUESTION,
        // while queryType chooses between all questions and only this doctor's.
        param.put("userType", "type_doc");
        param.put("queryType", queryType);
        param.put("page", currentPage);
        param.put("pageSize", 10);
        param.put("questionType", QuesType.PUBLIC_QUESTION);

        BaseSubscriber baseSubscriber = new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 publicQuesListDataBasePagerListEntityV2) {
                if (publicQuesListDataBasePagerListEntityV2 != null && publicQuesListDataBasePagerListEntityV2.getMessage() != null) {
                    publicListView.getPubQuesList(publicQuesListDataBasePagerListEntityV2.getMessage().getAllRow()
                            , publicQuesListDataBasePagerListEntityV2.getMessage().getList(), publicQuesListDataBasePagerListEntityV2.getMessage().isHasNextPage());
                } else {
                    publicListView.getPubQuesList(0, null, false);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                publicListView.getPubQuesList(0, null, false);
            }
        });
        mvpController.getPublicQuestionList(baseSubscriber, ParamUtils.convertParam(param));

    }


    /**
     * Constructor for the public list screen; pair it only with getQuestionList.
     */
    public QuestionListPresenter(Context context, QuestionPublicListView questionListView) {
        super(context);
        this.publicListView = questionListView;
        mvpController = new QuestionMvpController();
    }
}
