/*
 * Integer codes for an article's payment state, exposed as interface constants.
 */
package com.solrolin.doctor.ui.learning.entity;

public interface ArticleNeedPayStatus {
    int NOT_PAY = 1; //未付费
    int NO_PAY = 0;
    int BEEN_PAY = 2; //已付费
    int OWNER = 3; // 文章作者
}
