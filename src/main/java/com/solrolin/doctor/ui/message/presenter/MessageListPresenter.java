/*
 * Drives the message list screen through a MessageController. One method loads the list and
 * another updates read status. Each converts the caller's map with ParamUtils.convertParam and
 * reports back to a MessageListView only when the response code equals ServerCode.NORMAL. Both
 * share the controller, view and context set in the constructor.
 */
package com.solrolin.doctor.ui.message.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.message.MessageController;
import com.solrolin.doctor.ui.message.view2.MessageListView;
import com.solrolin.doctor.ui.messagemvp.entity.MsgData;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class MessageListPresenter {

    private MessageListView view;
    private MessageController api;
    private Context context;

    public MessageListPresenter(Context context, MessageListView view) {
        this.view = view;
        this.context = context;
        api = new MessageController();
    }

    public void loadMessageList(Map<String, Object> params) {
        api.loadMessages(new BaseSubscriber<BaseListEntityV2<MsgData>>(context, new SubscriberOnNextListener<BaseListEntityV2<MsgData>>() {
            @Override
            public void onNext(BaseListEntityV2<MsgData> msgDataBaseListEntityV2) {
                // Any other code is ignored, so the list on screen is left as it was.
                if (ServerCode.NORMAL.code == msgDataBaseListEntityV2.getCode()) {
                    view.showMessageList(msgDataBaseListEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    public void markAsRead(Map<String, Object> params) {
        // The response body is not passed on; the view only learns that the update succeeded.
        api.updateReadStatus(new BaseSubscriber<BaseListEntityV2<MsgData>>(context, new SubscriberOnNextListener<BaseListEntityV2<MsgData>>() {
            @Override
            public void onNext(BaseListEntityV2<MsgData> msgDataBaseListEntityV2) {
                if (ServerCode.NORMAL.code == msgDataBaseListEntityV2.getCode()) {
                    // Fires only on the normal code, so a failed update leaves the screen unaware.
                    view.onMarkedRead();
                }
            }
        }), ParamUtils.convertParam(params));
    }
}
