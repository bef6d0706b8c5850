/*
 * View callbacks that receive one page of WaitAddFriendVo with a last-page flag, a single
 * WaitAddFriendVo with its list position, and an Integer count.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.rentaria.base.entityv1.WaitAddFriendVo;

import java.util.List;

public interface IMFriendWaitView {
    void getNewFriendList(List<WaitAddFriendVo> data, boolean isLast);

    void agreeAddFriend(WaitAddFriendVo friendVo, int position);

    void getNewCount(Integer newCount);
}
