/*
 * Submits a form through ProfileController with the map as given, unconverted. It then shows the
 * server's message as a toast and tells a LoadingCallback view when the submission succeeded.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.LoadingCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.util.Utils;

import java.util.Map;

import utils.ToastUtils;

public class SubmitPresenter {

    private ProfileController model;
    private LoadingCallback view;

    public SubmitPresenter(LoadingCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void submitForm(Map<String, Object> map) {
        model.submitForm(new BaseSubscriber<BaseEntity>(Utils.context,
                        new SubscriberOnNextListener<BaseEntity>() {
                            @Override
                            public void onNext(BaseEntity baseEntity) {
                                // The message is cast to String and shown for any non-null reply,
                                // whether success is true or false.
                                if (baseEntity != null)
                                    ToastUtils.getInstance(Utils.context).shortToast((String) baseEntity.message);
                                // onLoadingFinished runs only when success is true; a failed
                                // submit shows its toast and leaves the view's callback unfired.
                                if (baseEntity != null && baseEntity.success) {
                                    view.onLoadingFinished();
                                }

                            }
                        }
                )
                , map);
    }
}
