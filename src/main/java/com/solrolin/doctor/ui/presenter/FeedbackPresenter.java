/*
 * Submits a feedback payload through MineController.postMedcareRecord, then shows the server's
 * message in a toast and tells the ActionCallback the action has finished.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.ActionCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.widget.ToastUtils;

import java.util.Map;

public class FeedbackPresenter {

    private ActionCallback view;
    private MineController api;
    private Context context;

    public FeedbackPresenter(Context context, ActionCallback view) {
        this.context=context;
        this.view = view;
        api = new MineController();
    }

    public void submitFeedback(Map<String, Object> params) {
        // The params map is passed as given, without ParamUtils.convertParam, so the caller must
        // supply it in the form postMedcareRecord expects.
        api.postMedcareRecord(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                // model must be a BaseEntity with a non-null message, because toString() is called
                // on it. The toast appears before onRefreshComplete.
                ToastUtils.getInstance(context).shortToast(((BaseEntity)model).message.toString());
                view.onRefreshComplete();
            }
        }),params);
    }
}
