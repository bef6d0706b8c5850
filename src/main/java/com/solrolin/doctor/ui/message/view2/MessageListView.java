/*
 * Callbacks for the message list screen: the loaded list, or a completed read update.
 */
package com.solrolin.doctor.ui.message.view2;

import com.solrolin.doctor.ui.messagemvp.entity.MsgData;
import com.rentaria.base.entityv2.BaseListEntityV2;

public interface MessageListView {

    public void onMarkedRead();

    public void showMessageList(BaseListEntityV2<MsgData> data);
}
