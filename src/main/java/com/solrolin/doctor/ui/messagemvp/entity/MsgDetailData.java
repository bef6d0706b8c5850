/*
 * Serializable record of one message's detail. It carries its extra payload as a raw JSON string
 * and parses it on demand into a PushExtraV3 through Gson. Apart from that parsing, the class is
 * getters and setters over its fields.
 */
package com.solrolin.doctor.ui.messagemvp.entity;

import com.solrolin.doctor.jpush.entity.PushExtraV3;
import com.google.gson.Gson;

import java.io.Serializable;

public class MsgDetailData implements Serializable{
    private String businessType;
    private String content;
    private long createTime;
    /**
     * Raw JSON text; getExras turns it into a PushExtraV3 and getExtra returns it unparsed.
     */
    private String extra;
    private String id;
    private String messageType;
    private String messageTypeId;
    private String receiveType;
    private String receiverDeviceType;
    private String receiverUserType;
    private String sender;
    private String senderId;
    /**
     * Held as an int, unlike receiverUserType, which is a string.
     */
    private int senderUserType;
    private String sharding;
    /**
     * Defaults to 0 when not set.
     */
    private int status;
    private String tag;
    private String title;
    private String typeName;
    private String alias;
    private String messageId;
    private String sendStatus;


    /**
     * Separate from createTime; only the constructor or setTimeStamp assigns it.
     */
    private long timeStamp;

    /**
     * Fills only timeStamp and content; every other String field stays null and every numeric one
     * stays 0.
     */
    public MsgDetailData(long timeStamp, String content) {
        this.timeStamp = timeStamp;
        this.content = content;
    }


    public String getAlias() {
        return alias;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
    /**
     * Parses extra again with a fresh Gson on each call, so edits to the returned object do not
     * change extra. Gson returns null when extra is null and throws JsonSyntaxException on
     * malformed text.
     */
    public PushExtraV3 getExras(){
        PushExtraV3 extra = new Gson().fromJson(this.extra, PushExtraV3.class);
        return extra;
    }
    /**
     * Returns the unparsed JSON string, or null when it was never set.
     */
    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public String getReceiverDeviceType() {
        return receiverDeviceType;
    }

    public String getReceiverUserType() {
        return receiverUserType;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderId() {
        return senderId;
    }
    public int getSenderUserType() {
        return senderUserType;
    }

    public String getSharding() {
        return sharding;
    }

    /**
     * Returns the int status, which is 0 unless set.
     */
    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the locally assigned timestamp, not createTime.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the text as is; it is checked only when getExras parses it.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public void setReceiverDeviceType(String receiverDeviceType) {
        this.receiverDeviceType = receiverDeviceType;
    }

    public void setReceiverUserType(String receiverUserType) {
        this.receiverUserType = receiverUserType;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderUserType(int senderUserType) {
        this.senderUserType = senderUserType;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Changes only timeStamp; createTime is left untouched.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
