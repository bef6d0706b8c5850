/*
 * Serializable summary of one message type for list display. It holds content, an unread-style
 * count, type identifiers, a type name and URL, and a local timestamp. Plain getters and setters
 * are its only logic.
 */
package com.solrolin.doctor.ui.messagemvp.entity;

import java.io.Serializable;

public class MsgData implements Serializable {


    /**
     * content : string
     * count : 0
     * msgType : string
     * msgTypeId : string
     * msgTypeName : string
     * msgTypeUrl : string
     */

    private String content;
    /**
     * Defaults to 0, since the constructor never sets it.
     */
    private int count;
    private String msgType;
    private String msgTypeId;
    private String msgTypeName;
    private String msgTypeUrl;
    /**
     * Not part of the listed field block above; it is set only through the constructor or
     * setTimeStamp.
     */
    private long timeStamp;

    /**
     * Sets only the name, content and timestamp; msgType, msgTypeId and msgTypeUrl stay null and
     * count stays 0.
     */
    public MsgData(String msgTypeName, String content, long timeStamp) {
        this.msgTypeName = msgTypeName;
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public String getMsgTypeUrl() {
        return msgTypeUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public void setMsgTypeUrl(String msgTypeUrl) {
        this.msgTypeUrl = msgTypeUrl;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
