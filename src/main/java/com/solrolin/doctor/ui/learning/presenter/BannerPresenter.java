/*
 * Fetches banner data through a LearningController that the presenter creates for itself, and
 * passes any non-empty result to a BannerView. loadBanners wraps two callbacks in a
 * BaseSubscriber. The success callback casts the untyped payload and forwards its message list,
 * and the error callback reports the failure to the view.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.BannerEntity;
import com.solrolin.doctor.ui.learning.view.contract.BannerView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;

import java.util.Map;

public class BannerPresenter {
    private LearningController model;
    private Context context;
    private BannerView view;

    public BannerPresenter(Context context, BannerView bannerView) {
        this.context = context;
        this.view = bannerView;
        this.model = new LearningController();
    }

    public void loadBanners(Map<String, Object> body) {
        model.loadBanners(new BaseSubscriber<BaseListEntityV2<BannerEntity>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<BannerEntity> entity = (BaseListEntityV2<BannerEntity>) o;
                // A missing or empty list makes no view call at all, so the view keeps whatever it
                // already shows; only the error path calls onBannersFailed.
                if (null != entity.getMessage() && entity.getMessage().size() > 0) {
                    view.showBanners(entity.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object t) {
                view.onBannersFailed();
            }
        }), body);
    }

}
