/*
 * Holds one conversation entry as five strings set once in the constructor and only read after,
 * with createTime kept as unparsed text; it is Serializable, so it can travel in an Intent or
 * Bundle extra.
 */
package com.solrolin.doctor.ui.personalquestionv2.entity;

import java.io.Serializable;

/**
 * One row of a question's conversation. comeFrom is "clientUser" for the patient and
 * "hospitalUser" for the doctor.
 */
public class QuesAnswer implements Serializable {
    private String realName;
    private String headImageUrl;
    private String content;
    private String comeFrom;
    private String createTime;

    /**
     * Arguments are stored as given, with no null checks or validation.
     */
    public QuesAnswer(String realName, String headImageUrl, String content, String comeFrom, String createTime) {
        this.realName = realName;
        this.headImageUrl = headImageUrl;
        this.content = content;
        this.comeFrom = comeFrom;
        this.createTime = createTime;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public String getCreateTime() {
        return createTime;
    }
}
