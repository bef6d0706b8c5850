package com.solrolin.doctor.ui.personalquestionv2.entity;

import java.io.Serializable;

/**
 * A patient's question as the old question list and detail read it. haveNewAnswer 2 marks a new
 * answer.
 */
public class QuestionInfo implements Serializable {
    private String id;
    private String content;
    private String createTime;
    private String longAgo;
    private int pageView;
    private int likeCount;
    private int haveNewAnswer;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLongAgo() {
        return longAgo;
    }

    public int getPageView() {
        return pageView;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getHaveNewAnswer() {
        return haveNewAnswer;
    }
}
