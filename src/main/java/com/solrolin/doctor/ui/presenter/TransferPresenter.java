/*
 * Loads a paged list for a CommentsCallback. It calls MineController.saveTransferTreatment with
 * the caller's converted params, then unpacks the pager into its items and a has-next-page flag.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.CommentsCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class TransferPresenter {
    private Context context;
    private CommentsCallback view;
    private MineController api;

    public TransferPresenter(Context context, CommentsCallback view) {
        this.context = context;
        this.view = view;
        api = new MineController();
    }

    public void loadTransferList(Map<String,Object> params){
        api.saveTransferTreatment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                BasePagerListEntityV2 result= (BasePagerListEntityV2) object;
                // A null message ends the callback silently, so the view hears nothing about that
                // page. Otherwise the list and isHasNextPage are passed together so the view can
                // decide whether to offer another page.
                if(result.getMessage()==null)return;
                view.showComments(result.getMessage().getList(),result.getMessage().isHasNextPage());
            }
        }), ParamUtils.convertParam(params));
    }
}
