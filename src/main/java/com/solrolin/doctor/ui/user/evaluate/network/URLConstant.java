/*
 * Holds the relative request path used to save a user's comment.
 */
package com.solrolin.doctor.ui.user.evaluate.network;

public class URLConstant {

    /**
     * 保存用户评论
     */
    public static final String SAVE_TO_USER_COMMENT="doctor/comment/client/save";
}
