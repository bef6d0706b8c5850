package com.velnezo.doctor_im.im_helper.remind_helper;

/**
 * Keeps the unread count of the recent sessions for the badges that show it.
 */
public class ReminderManager {

    private static final ReminderManager INSTANCE = new ReminderManager();
    private int sessionUnreadNum;

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = unreadNum;
    }
}
