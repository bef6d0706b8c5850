/*
 * Carries one selection or list message for read history and collected articles. Three
 * constructors fix the type code themselves from their argument: a single ArticleReadHistory gives
 * CHECK_OR_UNCHECK_SINGLE, a list gives CHECK_MULTI, and a ListDetailEntity gives
 * COLLECTION_CHECK_OR_UNCHECK. The other two take the code from the caller, one with an articleId.
 * Only the payload field for the chosen shape is set; the rest stay null.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;
import java.util.List;

public class LearningReadHisRxPost implements Serializable {
    public static final int POST_TYPE_HISTORY_CHECK_OR_UNCHECK_SINGLE = 1100;     //单个历史记录选中或者取消
    public static final int POST_TYPE_HISTORY_CHECK_MULTI = 1101;     //全选或者全取消
    public static final int POST_TYPE_COLLECTION_CHECK_OR_UNCHECK = 1102;     //收藏选中或者取消
    public static final int DELETE_DYNAMIC = 1103;
    public static final int UPDATE_LIST= 1104;     //刷新列表
    private int postType;
    /**
     * The explicit false matches the Java default; constructors that take a type code keep it
     * false.
     */
    private boolean isChecked = false;
    private ArticleReadHistory history;
    private List<ArticleReadHistory> histories;
    private ListDetailEntity collectionArticle;
    private String articleId;

    public LearningReadHisRxPost(int postType) {
        this.postType = postType;
    }

    public LearningReadHisRxPost(boolean isChecked, ArticleReadHistory history) {
        this.postType = LearningReadHisRxPost.POST_TYPE_HISTORY_CHECK_OR_UNCHECK_SINGLE;
        this.isChecked = isChecked;
        this.history = history;
    }

    /**
     * The list reference is stored as passed, so later changes to that list show through
     * getHistories.
     */
    public LearningReadHisRxPost(boolean isChecked, List<ArticleReadHistory> histories) {
        this.postType = LearningReadHisRxPost.POST_TYPE_HISTORY_CHECK_MULTI;
        this.isChecked = isChecked;
        this.histories = histories;
    }

    /**
     * The three boolean constructors are chosen by the second argument's static type, so passing a
     * bare null there does not compile as ambiguous and needs a cast.
     */
    public LearningReadHisRxPost(boolean isChecked, ListDetailEntity collectionArticle) {
        this.postType = LearningReadHisRxPost.POST_TYPE_COLLECTION_CHECK_OR_UNCHECK;
        this.isChecked = isChecked;
        this.collectionArticle = collectionArticle;
    }

    /**
     * Accepts any code with an article id; nothing ties the id to a particular type, and history,
     * histories and collectionArticle stay null.
     */
    public LearningReadHisRxPost(int postType, String articleId) {
        this.postType = postType;
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public ListDetailEntity getCollectionArticle() {
        return collectionArticle;
    }

    public List<ArticleReadHistory> getHistories() {
        return histories;
    }

    public ArticleReadHistory getHistory() {
        return history;
    }

    public int getPostType() {
        return postType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCollectionArticle(ListDetailEntity collectionArticle) {
        this.collectionArticle = collectionArticle;
    }

    public void setHistories(List<ArticleReadHistory> histories) {
        this.histories = histories;
    }

    public void setHistory(ArticleReadHistory history) {
        this.history = history;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }
}
