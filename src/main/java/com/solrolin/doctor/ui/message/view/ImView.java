/*
 * Receives instant-messaging account info and the unread message count.
 */
package com.solrolin.doctor.ui.message.view;

import com.velnezo.doctor_im.entity.IMAIP;

public interface ImView {

    void showImInfo(IMAIP info);

    void showUnreadCount(final int count);
}
