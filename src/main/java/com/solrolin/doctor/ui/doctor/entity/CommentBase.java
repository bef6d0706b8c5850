/*
 * Pairs one Comment with the commenting client's head image URL, and is serializable like Comment.
 */
package com.solrolin.doctor.ui.doctor.entity;

import java.io.Serializable;

public class CommentBase implements Serializable {
    public Comment comment;
    public String clientHeadImageUrl;
}
