/*
 * Data holder for a push message about an article or a user, with a getter and setter per field
 * and no other logic; the two constants hold the strings type_article and type_user, kept beside
 * the type field.
 */
package com.solrolin.doctor.jpush.entity;

public class LearnPush {
    public final static String TYPE_ARTICLE = "type_article";
    public final static String TYPE_USER = "type_user";

    private String type;
    private String articleId;//资讯id
    private String contextTypeId;//资讯类型
    /**
     * articeType is a primitive int, so it reads 0 when never set, while every String field here
     * reads null instead.
     */
    private int articeType;//资讯文章类型
    /**
     * articeId is a separate field from articleId above; each has its own getter and setter, and
     * neither value is copied into the other.
     */
    private String articeId;
    private String authorId;//消息发送人id

    public String getArticeId() {
        return articeId;
    }

    public int getArticeType() {
        return articeType;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getContextTypeId() {
        return contextTypeId;
    }

    public String getType() {
        return type;
    }

    public void setArticeId(String articeId) {
        this.articeId = articeId;
    }

    public void setArticeType(int articeType) {
        this.articeType = articeType;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setContextTypeId(String contextTypeId) {
        this.contextTypeId = contextTypeId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
