/*
 * Data holder for one question: content, numeric type and status codes, view and like counts, and
 * a new-answer indicator.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 问题列表实体类
 */

public class Question {
    public String id ;
    public String content ;
    public int releaseType ;
    public int questionType ;
    public int status ;
    public String hospitalUserId ;
    public String createTime ;
    public int pageView ;
    public int likeCount ;
    public String longAgo ;
    public int haveNewAnswer;
}
