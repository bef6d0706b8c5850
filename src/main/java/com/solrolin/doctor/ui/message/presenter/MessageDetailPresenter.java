/*
 * Loads a page of message detail records through a MessageController and hands a successful result
 * to a MessageDetailView. The view and context are kept from construction. Each loadPage call
 * starts its own request, and the view is called only when the response code equals
 * ServerCode.NORMAL.
 */
package com.solrolin.doctor.ui.message.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.message.MessageController;
import com.solrolin.doctor.ui.message.view2.MessageDetailView;
import com.solrolin.doctor.ui.messagemvp.entity.MsgDetailData;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class MessageDetailPresenter {

    private MessageDetailView view;
    private Context context;
    private MessageController api;

    public MessageDetailPresenter(Context context, MessageDetailView view) {
        this.view = view;
        this.context = context;
        api = new MessageController();
    }

    public void loadPage(Map<String, Object> params) {
        api.loadMessageDetails(new BaseSubscriber<BasePagerListEntityV2<MsgDetailData>>(context, new SubscriberOnNextListener<BasePagerListEntityV2<MsgDetailData>>() {
            @Override
            public void onNext(BasePagerListEntityV2<MsgDetailData> entity) {
                // Responses with any other code are dropped here, so the view gets no call and
                // keeps what it showed.
                if (ServerCode.NORMAL.code == entity.getCode()) {
                    view.showMessageDetails(entity);
                }
            }
        }), ParamUtils.convertParam(params));
    }
}
