/*
 * Callback that receives one page of follow-up users with its page number and whether more follow,
 * or an empty signal.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;

import java.util.List;

public interface FollowUpUserView {

    void showFollowUpUsers(Integer pageNo, List<FollowUpUser> followUpUsers, boolean hasNext);

    void showFollowUpUsersEmpty();

}
