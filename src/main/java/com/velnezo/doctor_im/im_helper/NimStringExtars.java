/*
 * A plain holder of thirteen public text fields with no logic of its own; each field stays null
 * until the caller assigns it, and the filled object is handed to the SDK as one set.
 */
package com.velnezo.doctor_im.im_helper;

/**
 * The localized texts of the IM status-bar notifications, handed to the SDK by NIMClient.updateStrings.
 */
public class NimStringExtars {
    public String status_bar_multi_messages_incoming;
    public String status_bar_image_message;
    public String status_bar_audio_message;
    /**
     * The three custom texts cover the custom message kinds by the suffixes in their names.
     */
    public String status_bar_custom_idcard_message;
    public String status_bar_custom_pcase_message;
    public String status_bar_custom_pdata_message;
    public String status_bar_file_message;
    public String status_bar_location_message;
    public String status_bar_notification_message;
    public String status_bar_ticker_text;
    public String status_bar_unsupported_message;
    public String status_bar_video_message;
    public String status_bar_hidden_message_content;
}
