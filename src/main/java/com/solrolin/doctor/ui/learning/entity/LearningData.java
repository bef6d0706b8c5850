/*
 * Plain holder for an article id, a content-type id string, an author id and an int article type,
 * with no logic or validation.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * 详情参数
 */

public class LearningData implements Serializable {
    private String articleId;
    /**
     * The field name is capitalised; its accessors are getContextTypeId and setContextTypeId.
     */
    private String ContextTypeId;
    //作者id
    private String authorId;
    /**
     * An int, so it reads 0 when never set.
     */
    private int articleType;



    public String getArticleId() {
        return articleId;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getContextTypeId() {
        return ContextTypeId;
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

    public void setContextTypeId(String contextTypeId) {
        ContextTypeId = contextTypeId;
    }
}
