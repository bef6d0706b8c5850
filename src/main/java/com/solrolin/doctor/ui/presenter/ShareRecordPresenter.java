/*
 * Fetches a paged list through MineController.getExchangeDetails and passes the raw
 * BasePagerListEntityV2 to the ExchangeDetailCallback.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.ExchangeDetailCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class ShareRecordPresenter {

    private ExchangeDetailCallback view;
    private MineController api;

    public ShareRecordPresenter(ExchangeDetailCallback view) {
        this.view = view;
        api = new MineController();
    }

    public void loadShareRecords(Map<String, Object> params) {
        api.getExchangeDetails(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                // The whole pager wrapper is forwarded, so the view reads paging fields such as
                // the next-page flag itself. view is not checked for null.
                view.showExchangeDetails((BasePagerListEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }
}
