/*
 * Serializable message record that carries content, its id and URL, a time string, a numeric type
 * and a type name. All of them are exposed through plain getters and setters, with no validation.
 */
package com.solrolin.doctor.ui.healthdata.entity;

import java.io.Serializable;

/**
 * 功能描述：消息内容
 **/
public class Message implements Serializable {
    private String messageContent;
    private String messageContentId;
    private String messageContentUrl;
    /**
     * Kept as a string, so no date parsing or format check happens on it here.
     */
    private String messageTime;
    /**
     * Boxed, so it stays null when never set, and unboxing it into an int would then throw a
     * NullPointerException.
     */
    private Integer messageType;
    private String messageTypeName;

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageContentId() {
        return messageContentId;
    }

    public String getMessageContentUrl() {
        return messageContentUrl;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageContentId(String messageContentId) {
        this.messageContentId = messageContentId;
    }

    public void setMessageContentUrl(String messageContentUrl) {
        this.messageContentUrl = messageContentUrl;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }
}
