/*
 * Serializable data holder for one client's evaluation of a doctor, with the comment text, a
 * numeric score and time fields.
 */
package com.solrolin.doctor.ui.doctor.entity;

import java.io.Serializable;

public class Comment implements Serializable {
    public String id;
    public String recipeId;
    public String hospitalUserId;
    public String clientUserId;
    public String clientUserName;
    public String comment;
    public String createTime;
    public String title;
    public String longAgo;
    public int evaluateScore;
}
