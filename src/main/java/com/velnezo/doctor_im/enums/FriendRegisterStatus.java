/*
 * String tags that mark a friend as registered or unregistered.
 */
package com.velnezo.doctor_im.enums;

public interface FriendRegisterStatus {
    String TYPE_REGISTER = "type_register";
    String TYPE_UNREGISTER = "type_unregister";
}
