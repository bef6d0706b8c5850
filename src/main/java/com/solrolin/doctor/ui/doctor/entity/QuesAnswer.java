/*
 * Data holder for one answer in a question's list: author fields, the content with its type, and
 * the creation time.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 问答列表实体类
 */

public class QuesAnswer {
    public String id ;
    public String userId ;
    public String content ;
    public String contentType ;
    public String createTime ;
    public String userName ;
    public String headImageUrl ;
    public String comeFrom ;
}
