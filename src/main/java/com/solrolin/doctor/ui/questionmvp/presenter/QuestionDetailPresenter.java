/*
 * Loads a question's detail and its paged replies, and submits a reply. Each method wraps view
 * callbacks in a BaseSubscriber and passes the converted parameter map to QuestionMvpController.
 * The three methods are independent, and results reach the caller only through QuestionDetailView
 * callbacks. The failure paths differ: detail and reply errors report null or zero values, whereas
 * a null message in a successful response is ignored without any callback.
 */
package com.solrolin.doctor.ui.questionmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.questionmvp.QuestionMvpController;
import com.solrolin.doctor.ui.questionmvp.entity.QDetailEntity;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionDetailView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class QuestionDetailPresenter {
    private Context context;
    private QuestionDetailView view;

    private QuestionMvpController controller;

    public QuestionDetailPresenter(Context context, QuestionDetailView questionDetailView){
        this.context = context;
        this.view = questionDetailView;
        controller = new QuestionMvpController();
    }

    /**
     * 获取问题详情
     * @param map
     */
    public void getQuestionDetail(Map<String, Object> map){
        BaseSubscriber sub = new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2>() {
            @Override
            public void onNext(BaseObjEntityV2 baseObjEntityV2) {
                // A success without a message leaves the view waiting; only the error path reports
                // null.
                if(baseObjEntityV2.getMessage() == null) return;
                // The message is cast to QDetailEntity, so the detail endpoint's payload must be
                // of that type or this throws ClassCastException.
                view.getQDetailFinish((QDetailEntity) baseObjEntityV2.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.getQDetailFinish(null);
            }
        });

        controller.getQuestionDetail(sub, ParamUtils.convertParam(map));
    }

    /**
     * 获取回复
     * @param map
     */
    public void getReply(Map<String, Object> map){
        BaseSubscriber sub = new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 data) {
                if(data.getMessage() == null) return;
                // Passes, in this order, the page list, the has-next flag, the total row count,
                // the getAllDoctor count and the total page count.
                view.getReplyFinish(data.getMessage().getList(), data.getMessage().isHasNextPage(), data.getMessage().getAllRow(),data.getMessage().getAllDoctor(),data.getMessage().getTotalPage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                // On error all three counts are 0 and the list is null, so the view must treat
                // that combination as a failed load.
                view.getReplyFinish(null, false, 0,0,0);
            }
        });
        controller.getReply(sub, ParamUtils.convertParam(map));
    }

    /**
     * 评论或回复问题
     * @param map
     */
    public void replyOrCommentQuestion(Map<String, Object> map){
        BaseSubscriber sub = new BaseSubscriber(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                // Only NORMAL counts as success. Other codes and request errors give the view
                // no callback at all.
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.replyQuestionFinish();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        });

        controller.replyOrCommentQuestion(sub, ParamUtils.convertParam(map));
    }




}
