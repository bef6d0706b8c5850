/*
 * Loads one user's quota tabs and passes them to a BodyDataView. loadByUser puts the userId in a
 * map, sends it through ParamUtils.convertParam to a new BodyDataController, and on success copies
 * the reply's message list before calling showTabs. Errors are only logged, so the view gets no
 * call when loading fails.
 */
package com.solrolin.doctor.ui.bodydata.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.bodydata.BodyDataController;
import com.solrolin.doctor.ui.bodydata.view.BodyDataView;
import com.solrolin.doctor.ui.healthdata.entity.BodyDataListTitle;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodyDataPresenter {

    private BodyDataView view;
    /**
     * The context argument is not stored; the subscriber is built with the shared Utils.context
     * instead.
     */
    public BodyDataPresenter(Context context, BodyDataView view) {
        this.view = view;
    }

    public void loadByUser(String userId) {
        final Map<String ,Object> params = new HashMap<>();
        params.put("userId", userId);
        new BodyDataController().loadQuotaTabs(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener<BaseListEntityV2<BodyDataListTitle>>() {
            @Override
            public void onNext(BaseListEntityV2<BodyDataListTitle> messageBaseListEntityV2) {
                List<BodyDataListTitle> list = new ArrayList<>();
                Gson gson = new Gson();
                // addAll throws NullPointerException if getMessage returns null, and then showTabs
                // is never reached.
                list.addAll(messageBaseListEntityV2.getMessage());
                LogUtils.e("查看list",gson.toJson(list)+"111"+ ParamUtils.convertParam(params).toString());
                view.showTabs(list);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                LogUtils.e("查看listE",new Gson().toJson(e).toString());
            }
        }), ParamUtils.convertParam(params));
    }
}
