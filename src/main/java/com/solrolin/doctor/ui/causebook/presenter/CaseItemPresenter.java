/*
 * Requests one page of cases through CauseBookModel and hands the pager-list response to a
 * CausePagerView.
 */
package com.solrolin.doctor.ui.causebook.presenter;

import com.solrolin.doctor.ui.appointment2.CauseBookModel;
import com.solrolin.doctor.ui.causebook.view.CausePagerView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * 作用：CaseItemPresenter
 */
public class CaseItemPresenter {
    private CauseBookModel api;
    private CausePagerView view;
    public CaseItemPresenter(CausePagerView view){
        this.view = view;
        // Each presenter creates its own model instance.
        this.api = new CauseBookModel();
    }
    /**
     * The getPage response is handed to showPage as a pager list. The view is notified only from
     * onNext.
     */
    public void loadPage(Map<String, Object> params){
        // Params are converted by ParamUtils before the request, and the subscriber is built on
        // the application context from Utils rather than on the view.
        api.loadPagedCaseInfoList(new BaseSubscriber(Utils.context,
                new SubscriberOnNextListener<BasePagerListEntityV2>() {
                    @Override
                    public void onNext(BasePagerListEntityV2 basePagerListEntityV2) {
                        view.showPage(basePagerListEntityV2);
                    }
                }), ParamUtils.convertParam(params));
    }
}
