/*
 * Loads one drug's detail through DrugController and hands the outcome to a DrugDetailView.
 * loadDrug sends drugId as the only request parameter. On success the view receives the DrugVo
 * through showDrug. It receives null when the response or its message is null, or when the error
 * listener fires.
 */
package com.solrolin.doctor.ui.drug.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.drugapi.DrugController;
import com.solrolin.doctor.ui.drug.entity.DrugVo;
import com.solrolin.doctor.ui.drug.view.DrugDetailView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class DrugDetailPresenter {

    private Context context;
    private DrugDetailView view;
    private DrugController network;

    public DrugDetailPresenter(Context context, DrugDetailView view) {
        this.context = context;
        this.view = view;
        network = new DrugController();
    }

    /**
     * The parameter map goes through ParamUtils.convertParam before the request, and the
     * subscriber receives the context this presenter was built with.
     */
    public void loadDrug(int drugId) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("drugId", drugId);
        network.getDrugDetail(new BaseSubscriber<BaseObjEntityV2<DrugVo>>(context,
                new SubscriberOnNextListener<BaseObjEntityV2<DrugVo>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<DrugVo> drugVoBaseObjEntityV2) {
                        // A response without a message is handled like an error, so the view must
                        // cope with a null drug.
                        if (drugVoBaseObjEntityV2 != null && drugVoBaseObjEntityV2.getMessage() != null) {
                            view.showDrug(drugVoBaseObjEntityV2.getMessage());
                        } else {
                            view.showDrug(null);
                        }
                    }
                }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.showDrug(null);
            }
        }), ParamUtils.convertParam(parameter));

    }
}
