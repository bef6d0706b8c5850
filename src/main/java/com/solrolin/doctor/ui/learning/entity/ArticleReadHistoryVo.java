/*
 * Groups the articles read on one date together with a checked flag that starts false. The
 * constructor and setter store the given list reference without copying it, so later changes made
 * by the caller show through here.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.util.List;

public class ArticleReadHistoryVo {
    private String readDate; //阅读时间
    private boolean isChecked = false;  //是否已选中
    private List<ListDetailEntity> articles; //该阅读日期下所对应的阅读记录的Article信息

    public List<ListDetailEntity> getArticles() {
        return articles;
    }

    public String getReadDate() {
        return readDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setArticles(List<ListDetailEntity> articles) {
        this.articles = articles;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public ArticleReadHistoryVo(String readDate, List<ListDetailEntity> articles) {
        this.readDate = readDate;
        this.articles = articles;
    }
    public ArticleReadHistoryVo() {
    }
}
