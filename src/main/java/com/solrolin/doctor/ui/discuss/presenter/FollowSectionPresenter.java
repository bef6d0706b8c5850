/*
 * Fetches the sections the user follows through DiscussionController.loadSections and passes the
 * list to a SectionView. The params map goes through ParamUtils.convertParam before the request.
 * The success listener forwards the response's message list, and the error listener forwards null.
 */
package com.solrolin.doctor.ui.discuss.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.discuss.DiscussionController;
import com.solrolin.doctor.ui.discuss.contract.SectionView;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class FollowSectionPresenter {

    private Context context;
    private DiscussionController controller;
    private SectionView view;
    public FollowSectionPresenter(Context context,SectionView followSectionView){
        this.context = context;
        this.view = followSectionView;
        controller = new DiscussionController();
    }
    /**
     * 获取自己关注的科室
     */
    public void loadFollowSections(Map<String,Object> params){
        controller.loadSections(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The untyped callback value is cast back to the list entity; a different response
                // type would throw ClassCastException.
                BaseListEntityV2<SectionInfo> followSectionListEntityV2 = (BaseListEntityV2<SectionInfo>) o;
                // When the message is null nothing is shown, so the view receives null only
                // through the error path.
                if (followSectionListEntityV2.getMessage() != null){
                    view.showSections(followSectionListEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.showSections(null);
            }
        }),ParamUtils.convertParam(params));
    }
}
