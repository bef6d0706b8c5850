/*
 * Models one questionnaire option as a mutable bean of strings and boxed numbers. It also has a
 * public isTypeFirst flag that is read and written directly rather than through accessors, and it
 * starts false for every new instance. TYPE_SINGLE and TYPE_MULTI are the two type values the
 * class names, but setType accepts any string without checking it.
 */
package com.solrolin.doctor.ui.patientv2.entity;

/**
 * 调查问卷各选项Item
 */
public class DAPItem  {

    /**
     * Plain constants with no link to the type field in this class, so a caller testing an item's
     * type must compare with equals, not ==.
     */
    public static final String TYPE_SINGLE="type_single";
    public static final String TYPE_MULTI="type_multi";

    private String content;
    private String docId;
    private String id;
    /**
     * promptCount, seconds and timeStamp are boxed, so they are null when unset, and unboxing them
     * into int or long then throws NullPointerException.
     */
    private Integer promptCount;
    private String promptTime;
    private String remark;
    private Integer seconds;
    private Long timeStamp;
    private String title;
    private String type;
    private String userId;
    private String weekDays;
    /**
     * 这个是多选题的第一个选项
     */
    public boolean isTypeFirst=false;

    public String getContent() {
        return content;
    }

    public String getDocId() {
        return docId;
    }

    public String getId() {
        return id;
    }

    public Integer getPromptCount() {
        return promptCount;
    }

    public String getPromptTime() {
        return promptTime;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPromptCount(Integer promptCount) {
        this.promptCount = promptCount;
    }

    public void setPromptTime(String promptTime) {
        this.promptTime = promptTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }
}
