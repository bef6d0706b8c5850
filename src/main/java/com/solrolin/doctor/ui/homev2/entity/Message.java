/*
 * Serializable holder for one home-screen message, read and written through plain getters and
 * setters. HomeListAdapter shows its content, type name and time as they are; that adapter does
 * not read the id, url or numeric type.
 */
package com.solrolin.doctor.ui.homev2.entity;

import java.io.Serializable;

public class Message implements Serializable {

    /**
     * 消息时间
     */
    private String messageTime;
    /**
     * 消息类型名称
     */
    private String messageTypeName;
    /**
     * 消息内容
     */
    private String messageContent;
    /**
     * 消息内容id
     */
    private String messageContentId;
    /**
     * 消息内容地址
     */
    private String messageContentUrl;
    /**
     * 消息类型
     */
    private Integer messageType;

    /**
     * A preformatted string that HomeListAdapter shows as-is; no date parsing happens here.
     */
    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageContentId() {
        return messageContentId;
    }

    public void setMessageContentId(String messageContentId) {
        this.messageContentId = messageContentId;
    }

    /**
     * Stored and returned unchanged; nothing here checks that it is a valid address.
     */
    public String getMessageContentUrl() {
        return messageContentUrl;
    }

    public void setMessageContentUrl(String messageContentUrl) {
        this.messageContentUrl = messageContentUrl;
    }

    /**
     * A boxed Integer, so it may be null, and unboxing a null throws.
     */
    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }
}
