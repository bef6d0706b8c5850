/*
 * Fetches follower and following counts and passes them to a FansCountView. The caller supplies
 * the full request map, which goes to LearningController.loadFansAndAttentionCount unchanged, and
 * the reply's message goes straight to setFansCount.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;
import com.solrolin.doctor.ui.learning.view.contract.FansCountView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.Utils;

import java.util.HashMap;

public class FansCountPresenter extends BasePresenterV2 {
    private FansCountView fansCountView;
    /**
     * The argument order is view first, then context, the reverse of the other presenters here.
     */
    public FansCountPresenter(FansCountView view, Context context) {
        super(context);
        this.fansCountView = view;
    }

    public void loadFansCount(HashMap<String, Object> pact) {
        // A new controller is made per call, and the subscriber uses Utils.context, not the
        // context given to the constructor.
        new LearningController().loadFansAndAttentionCount(new BaseSubscriber<BaseObjEntityV2<FansAndAttentionNumEntity>>(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2<FansAndAttentionNumEntity> rsp = (BaseObjEntityV2<FansAndAttentionNumEntity>) o;
                // Needs a non-null response; the message is forwarded as is, even when null.
                fansCountView.setFansCount(rsp.getMessage());
            }
        }), pact);
    }
}
