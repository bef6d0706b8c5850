/*
 * Carries an article id, a type code and either a collection flag or a create type; each of the
 * three constructors fills a different subset and leaves the rest at Java defaults.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * 收藏事件
 */

public class LearningCollectionEvent implements Serializable {
    /**
     * The three type codes are plain ints; nothing checks type against them, so any int is
     * accepted.
     */
    public static final int TYPE_COLLECTION = 401;
    public static final int TYPE_TOAST = 402;
    public static final int TYPE_PAY = 400;

    private String articleId;
    private int type;
    private int createType;
    private boolean isCollection;

    /**
     * createType stays 0 with this constructor.
     */
    public LearningCollectionEvent(String articleId, boolean isCollection, int type){
        this.articleId = articleId;
        this.isCollection = isCollection;
        this.type = type;
    }

    /**
     * isCollection stays false with this constructor.
     */
    public LearningCollectionEvent(String articleId, int type, int createType ){
        this.articleId = articleId;
        this.type = type;
        this.createType = createType;
    }

    /**
     * No article is given, so articleId stays null and isCollection false.
     */
    public LearningCollectionEvent( int type, int createType ){

        this.type = type;
        this.createType = createType;
    }


    public String getArticleId() {
        return articleId;
    }

    public int getCreateType() {
        return createType;
    }

    public int getType() {
        return type;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
