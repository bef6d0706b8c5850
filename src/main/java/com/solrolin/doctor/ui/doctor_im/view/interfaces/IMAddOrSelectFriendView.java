/*
 * View callback receiving one page of FriendVo contacts, a last-page flag and the next page
 * number.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.rentaria.base.entityv1.FriendVo;

import java.util.List;

public interface IMAddOrSelectFriendView {
    void getRecommendContact(List<FriendVo> data, boolean isLast, Integer nextPageNo);
}
