/*
 * Wraps three message endpoints of MessageApi. Each public method builds an Observable from the
 * caller's parameter map and hands it, with the caller's subscriber, to the inherited apiExecutor.
 * Results and errors reach the caller only through that subscriber.
 */
package com.solrolin.doctor.ui.message;

import com.solrolin.doctor.ui.messagemvp.entity.MsgData;
import com.solrolin.doctor.ui.messagemvp.entity.MsgDetailData;
import com.solrolin.doctor.ui.message.api.MessageApi;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.BaseListEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.HashMap;

public class MessageController extends BaseController {

    /**
     * Looks the API up through the base controller's model-keyed lookup under the key "message" on
     * every call; no instance is cached in this class.
     */
    private MessageApi getMessageApi() {
        return getApiManagerByModel("message", MessageApi.class);
    }

    public void updateReadStatus(
            BaseSubscriber<BaseListEntityV2<MsgData>> subscriber,
            HashMap<String,Object> map) {
        Observable apiCall = getMessageApi().updateReadStatus(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void loadMessages(
            BaseSubscriber<BaseListEntityV2<MsgData>> subscriber, HashMap<String,Object> map) {
        Observable apiCall = getMessageApi().getMessageTypes(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void loadMessageDetails(
            BaseSubscriber<BasePagerListEntityV2<MsgDetailData>> subscriber, HashMap<String,Object> map) {
        // Message details come back paged, so this subscriber takes a BasePagerListEntityV2 rather
        // than the plain BaseListEntityV2 used by the other two calls.
        Observable apiCall = getMessageApi().getReceiverPage(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

}
