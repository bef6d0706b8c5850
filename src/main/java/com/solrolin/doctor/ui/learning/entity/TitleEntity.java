package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * A title suggestion while typing a search (Article/GetTitleVa).
 */
public class TitleEntity implements Serializable {
    private String articleTitle;

    public String getArticleTitle() {
        return articleTitle;
    }
}
