/*
 * Asks the server for a status check through ProfileController and tells a RefreshCallback view
 * when the check succeeds. It extends BasePresenterV2, hands the Context to it, and builds the
 * subscriber on the inherited context field.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.RefreshCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class StatusPresenter extends BasePresenterV2 {
    private ProfileController model;
    private RefreshCallback view;

    public StatusPresenter(Context context, RefreshCallback view) {
        // The Context goes to BasePresenterV2; checkStatus reads the context field it inherits
        // from there.
        super(context);
        this.view = view;
        model = new ProfileController();
    }

    public void checkStatus(Map<String, Object> map) {
        model.checkStatus(new BaseSubscriber<BaseEntityV2>(context,
                        new SubscriberOnNextListener<BaseEntityV2>() {
                            @Override
                            public void onNext(BaseEntityV2 baseEntityV2) {
                                // A null reply or a non-NORMAL code returns without a callback, so
                                // onRefreshFinished fires only after a successful check.
                                if (baseEntityV2 == null) return;
                                if (baseEntityV2.getCode().intValue() != ServerCode.NORMAL.code)
                                    return;
                                view.onRefreshFinished();
                            }
                        }
                )
                , ParamUtils.convertParam(map));
    }
}
