/*
 * Callback that receives either one follow-up detail to show or a signal that the detail is empty.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.followupservice.entity.FollowUpDetailInfo;

public interface FollowUpDetailView {

    void showDetail(FollowUpDetailInfo detailInfo);

    void showDetailEmpty();

}
