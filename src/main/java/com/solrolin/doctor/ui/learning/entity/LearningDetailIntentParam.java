/*
 * Bundles an article id and type, an author id, a content type, a meeting base URL and two origin
 * flags into one serializable parameter object. The four-argument constructor delegates to the
 * five-argument one with isFromSection set to false. meetingBaseURL and isFromMy can only be set
 * afterwards, through their setters.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningDetailIntentParam implements Serializable{
    private String articleId;
    private int articleType;
    private String authorId;
    private String articleContentType;
    /**
     * No constructor assigns this field; it is null until setMeetingBaseURL is called.
     */
    private String meetingBaseURL;
    /**
     * 判断来自我的列表
     */
    private boolean isFromMy = false;
    /**
     * 判断来自筛选列表
     */
    private boolean isFromSection = false;

    /**
     * Sets every field except meetingBaseURL and isFromMy, which stay null and false. isFromMy can
     * therefore only become true through setFromMy.
     */
    public LearningDetailIntentParam(String articleId, int articleType, String authorId, String articleContentType,boolean isFromSection) {
        this.articleId = articleId;
        this.articleType = articleType;
        this.authorId = authorId;
        this.articleContentType = articleContentType;
        this.isFromSection = isFromSection;
    }

    /**
     * Shorthand for the common case: new LearningDetailIntentParam(id, 1, author, type) gives the
     * same object as passing false as the fifth argument.
     */
    public LearningDetailIntentParam(String articleId, int articleType, String authorId, String articleContentType) {
        this(articleId,articleType,authorId,articleContentType,false);
    }

    public String getArticleContentType() {
        return articleContentType;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getMeetingBaseURL() {
        return meetingBaseURL;
    }

    public boolean isFromMy() {
        return isFromMy;
    }

    public boolean isFromSection() {
        return isFromSection;
    }

    public void setArticleContentType(String articleContentType) {
        this.articleContentType = articleContentType;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setFromMy(boolean fromMy) {
        isFromMy = fromMy;
    }

    public void setFromSection(boolean fromSection) {
        isFromSection = fromSection;
    }

    public void setMeetingBaseURL(String meetingBaseURL) {
        this.meetingBaseURL = meetingBaseURL;
    }
}
