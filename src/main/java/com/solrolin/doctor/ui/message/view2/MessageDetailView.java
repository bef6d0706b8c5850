/*
 * Callback a presenter uses to deliver a successfully loaded page of message details.
 */
package com.solrolin.doctor.ui.message.view2;

import com.solrolin.doctor.ui.messagemvp.entity.MsgDetailData;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface MessageDetailView {

    public void showMessageDetails(BasePagerListEntityV2<MsgDetailData> data);
}
