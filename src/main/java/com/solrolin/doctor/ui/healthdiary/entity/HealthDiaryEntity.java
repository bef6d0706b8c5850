/*
 * Holds one diary entry as a flat set of fields with matching getters and setters and no checks,
 * so any value, including null, is stored as given. The list screen pages these in through its
 * presenter and hands them to the list adapter. Besides the text content and creator fields, it
 * carries audio-named fields such as format, decoder, bit rate, channel and voice length and path.
 * One field, isPlaying, holds UI state on the same object as the entry data.
 */
package com.solrolin.doctor.ui.healthdiary.entity;

import java.io.Serializable;

public class HealthDiaryEntity implements Serializable {
    private int bitRate;
    private int channel;
    private String content;//内容
    private String contentType;
    /**
     * createTime and updateTime are longs while the size and length fields are ints; all of them
     * read 0 when unset.
     */
    private long createTime;
    private String createUserId;
    private String createUserType;
    private String decoderName;
    private String format;
    private String id;
    /**
     * isDelete is an int flag rather than a boolean, so any integer can be stored in it.
     */
    private int isDelete;
    private int sampleBitRate;
    private int size;
    private String type;
    private long updateTime;
    private String userId;
    private int voiceLength;
    private String voiceRealPath;
    private String voiceUrl;
    private String tSharding;

    /**
     * This field is not transient, so the flag is serialized with the entry and a copy passed
     * through extras keeps its current value; it starts false.
     */
    private boolean isPlaying;//标识是否正在播放

    public int getBitRate() {
        return bitRate;
    }

    public int getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public String getDecoderName() {
        return decoderName;
    }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getSampleBitRate() {
        return sampleBitRate;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public String getVoiceRealPath() {
        return voiceRealPath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * The accessor names keep the field's lower-case t prefix (gettSharding / settSharding), and
     * bean-style property lookups will see those names.
     */
    public String gettSharding() {
        return tSharding;
    }

    /**
     * The isPlaying/setPlaying pair exposes the flag as a bean property named playing, not
     * isPlaying.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }

    public void setDecoderName(String decoderName) {
        this.decoderName = decoderName;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSampleBitRate(int sampleBitRate) {
        this.sampleBitRate = sampleBitRate;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setVoiceRealPath(String voiceRealPath) {
        this.voiceRealPath = voiceRealPath;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void settSharding(String tSharding) {
        this.tSharding = tSharding;
    }
}
