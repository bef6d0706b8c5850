/*
 * Int friend-relation states, where IS_DELETE is 10, leaving a gap after 4.
 */
package com.velnezo.doctor_im.enums;

public interface FriendStatus {
    int WAIT_AGREE = 1;
    int WAIT_ADD = 2;
    int IS_FRIEND = 3;
    int REFUSE_TO_ADD = 4;
    int IS_DELETE = 10;
}
