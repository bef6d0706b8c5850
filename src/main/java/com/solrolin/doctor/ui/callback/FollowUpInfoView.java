/*
 * Callback for follow-up records: it shows a page of them with a member type and a has-next flag,
 * a loading state, or an empty state.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;

import java.util.List;

public interface FollowUpInfoView {

    void showFollowUps(Integer member_type, List<FollowUpInfo> followUpInfo, boolean hasNext);

    void showFollowUpsLoading();

    void showFollowUpsEmpty();

}
