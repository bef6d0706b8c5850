/*
 * Maps one row of the article_read_history table through OrmLite, pairing an article id with a
 * read date kept as text; the no-argument constructor lets OrmLite build instances when reading
 * rows.
 */
package com.solrolin.doctor.ui.learning.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "article_read_history")
public class ArticleReadHistory {
    /**
     * OrmLite fills this key from the database when the row is created, so it stays 0 on a new
     * object until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String readDate; //阅读时间
    @DatabaseField
    private String articleId; //文章id

    public String getArticleId() {
        return articleId;
    }

    public int getId() {
        return id;
    }

    public String getReadDate() {
        return readDate;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public ArticleReadHistory(String readDate, String articleId) {
        this.readDate = readDate;
        this.articleId = articleId;
    }
    public ArticleReadHistory() {
    }
}
