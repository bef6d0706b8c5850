/*
 * Submits a case save through CauseBookModel.loadCaseObject and tells a CauseSaveView when the
 * response arrives.
 */
package com.solrolin.doctor.ui.causebook.presenter;

import com.solrolin.doctor.ui.appointment2.CauseBookModel;
import com.solrolin.doctor.ui.causebook.view.CauseSaveView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * 作用：CauseSavePresenter
 */
public class CauseSavePresenter {
    private CauseBookModel api;
    private CauseSaveView view;
    public CauseSavePresenter(CauseSaveView view){
        this.view = view;
        this.api = new CauseBookModel();
    }
    public void save(Map<String, Object> params){
        api.loadCaseObject(new BaseSubscriber(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2>() {
                    @Override
                    public void onNext(BaseObjEntityV2 o) {
                        // The response body is ignored; onSaved only signals that onNext was
                        // reached after ParamUtils converted the params and BaseSubscriber
                        // delivered the reply.
                        view.onSaved();
                    }
                }), ParamUtils.convertParam(params));
    }
}
