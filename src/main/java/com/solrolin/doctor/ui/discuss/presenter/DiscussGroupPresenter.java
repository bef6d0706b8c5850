/*
 * Loads discussion-group pages for a DiscussListView through a DiscussionController and hands each
 * page's list and has-next flag to the view. Both loaders build a BaseSubscriber from the stored
 * context with one success listener and one error listener, and pass the params map through
 * ParamUtils.convertParam first. loadMyGroups reports to showRefreshedDiscussList and
 * loadGroupsBySection reports to showDiscussList, on both success and failure.
 */
package com.solrolin.doctor.ui.discuss.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.discuss.DiscussionController;
import com.solrolin.doctor.ui.discuss.contract.DiscussListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class DiscussGroupPresenter {
    private Context context;
    private DiscussListView view;
    private DiscussionController controller;
    public DiscussGroupPresenter(Context context, DiscussListView view){
        this.context = context;
        this.view = view;
        // Each presenter instance creates its own controller here, so the controller exists before
        // either load method can run.
        controller = new DiscussionController();
    }
    /**
     * 获取讨论组列表
     */
    public void loadMyGroups(Map<String,Object> params){
        controller.loadCircleDiscussions(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The listener receives an untyped Object, so the page entity is cast back; a
                // response of another type would fail here with a ClassCastException.
                BasePagerListEntityV2<DiscussListInfo> discussListEntity = (BasePagerListEntityV2<DiscussListInfo>) o;
                // A response with no message body makes no view call at all, unlike the error path
                // below.
                if (discussListEntity.getMessage() != null){
                    view.showRefreshedDiscussList(discussListEntity.getMessage().getList(), discussListEntity.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                // On failure the view gets a null list and false for has-next-page.
                view.showRefreshedDiscussList(null, false);
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * 获取科室讨论组列表
     */
    public void loadGroupsBySection(Map<String,Object> params){
        controller.loadDiscussions(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<DiscussListInfo> discussListEntity = (BasePagerListEntityV2<DiscussListInfo>) o;
                if (discussListEntity.getMessage() != null){
                    // The same null-message guard applies here, so an empty body leaves
                    // showDiscussList uncalled.
                    view.showDiscussList(discussListEntity.getMessage().getList(), discussListEntity.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.showDiscussList(null, false);
            }
        }), ParamUtils.convertParam(params));
    }

}
