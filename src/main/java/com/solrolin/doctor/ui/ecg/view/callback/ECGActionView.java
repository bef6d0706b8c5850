/*
 * Callbacks to the host for an action's result code and an unread count.
 */
package com.solrolin.doctor.ui.ecg.view.callback;

public interface ECGActionView {
    void onActionDone(int result);

    void onUnreadCountLoaded(int result, int unreadCount);
}
