/*
 * Wraps one LearningDetailArticleInfo together with the state stored beside it: collection and
 * follow flags, a comment count, a pay flag, and an order number and state. It is a serializable
 * bean whose accessors only read and write fields.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningDetailInfo implements Serializable{
    private LearningDetailArticleInfo article;
    /**
     * The boolean flags are primitives and read false until set, while the Integer fields stay
     * null. Check the Integer fields for null before unboxing them.
     */
    private boolean isCollection;
    private Integer commentCount;
    /**
     * This pay flag is separate from the article's own isNeedPay field. Nothing in either class
     * keeps the two values in step.
     */
    private Integer isNeedPay;
    private boolean isFollow;
    private String orderNum;
    private Integer orderState;

    public LearningDetailArticleInfo getArticle() {
        return article;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getIsNeedPay() {
        return isNeedPay;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setArticle(LearningDetailArticleInfo article) {
        this.article = article;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setIsNeedPay(Integer isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }
}
