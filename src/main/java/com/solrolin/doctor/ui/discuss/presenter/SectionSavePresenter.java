/*
 * Saves followed sections, loads the full section dictionary and loads the followed-section list
 * for a SectionListView, each through a DiscussionController. Every call wraps its listeners in a
 * BaseSubscriber bound to the stored context. saveSections and loadFollowSectionPage pass their
 * params through ParamUtils.convertParam, while loadAllSections sends no params. The two loaders
 * report null to the view on failure, and the save reports only success.
 */
package com.solrolin.doctor.ui.discuss.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.discuss.DiscussionController;
import com.solrolin.doctor.ui.discuss.contract.SectionListView;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionListInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class SectionSavePresenter {
    private DiscussionController controller;
    private SectionListView view;
    private Context context;

    public SectionSavePresenter(Context context, SectionListView view) {
        this.context = context;
        this.view = view;
        controller = new DiscussionController();
    }

    /**
     * 保存关注的科室
     */
    public void saveSections(Map<String, Object> params) {
        // The save goes through saveFollowSections. Any successful response triggers
        // showSectionsEmpty without the body being inspected.
        controller.saveFollowSections(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                view.showSectionsEmpty();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * 获取所有科室
     */
    public void loadAllSections() {
        // The dictionary request takes no parameters, so only the subscriber is passed to
        // loadSectionDictionary.
        controller.loadSectionDictionary(new BaseSubscriber<BaseListEntityV2<SectionListInfo>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The untyped callback value is cast to a list of SectionListInfo; a null message
                // leaves the view untouched, while the error listener below passes null.
                BaseListEntityV2<SectionListInfo> sectionListInfoBaseListEntityV2 = (BaseListEntityV2<SectionListInfo>) o;
                if (sectionListInfoBaseListEntityV2.getMessage() != null) {
                    view.showSectionListInfo(sectionListInfoBaseListEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.showSectionListInfo(null);
            }
        }));
    }

    /**
     * 获取科室列表
     */
    public void loadFollowSectionPage(Map<String, Object> params) {
        // Loads the followed sections and shows them with showSectionList.
        controller.loadSectionsPage(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The result type matches loadFollowSections in FollowSectionPresenter, but this
                // list goes to showSectionList on this view rather than to showSections on a
                // SectionView.
                BaseListEntityV2<SectionInfo> followSectionListEntityV2 = (BaseListEntityV2<SectionInfo>) o;
                if (followSectionListEntityV2.getMessage() != null) {
                    view.showSectionList(followSectionListEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                // Failure hands showSectionList a null list rather than an empty one.
                view.showSectionList(null);
            }
        }), ParamUtils.convertParam(params));
    }
}
