/*
 * Fetches the section list through ProfileController and hands it to a SectionListCallback view.
 * It takes a Context in its constructor and builds its BaseSubscriber on that, not on
 * Utils.context. The request carries no parameters.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.SectionListCallback;
import com.solrolin.doctor.ui.loginmvp.entity.SectionListInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;

public class SectionPresenter {

    private ProfileController model;
    private SectionListCallback view;
    /**
     * Kept for the life of the presenter and used as the subscriber's context on every load.
     */
    private Context context;

    public SectionPresenter(Context context, SectionListCallback view) {
        this.context = context;
        this.view = view;
        model = new ProfileController();
    }

    /**
     * 加载科室列表
     */
    public void loadSections() {
        model.getSections(new BaseSubscriber<BaseListEntityV2<SectionListInfo>>(context,
                new SubscriberOnNextListener<BaseListEntityV2<SectionListInfo>>() {
                    @Override
                    public void onNext(BaseListEntityV2<SectionListInfo> sectionListResult) {
                        // A null reply, null message or empty list all return early, so onSections
                        // only receives a list with at least one item.
                        if (sectionListResult == null || sectionListResult.getMessage() == null || sectionListResult.getMessage().size() <= 0)
                            return;
                        view.onSections(sectionListResult.getMessage());
                    }
                },
                new SubscriberOnErrorListener() {
                    // Failures end here without any view callback.
                    @Override
                    public void onError(Object sectionListResultBaseObjEntityV2) {

                    }
                }

        ));
    }
}
