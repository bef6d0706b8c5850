package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * One patient comment on the doctor (system/order/item/app/comment/page): the text (or, when empty,
 * the comment type), who wrote it, when, its stars and the writer's picture.
 */
public class Comments implements Serializable {
    private String description;
    private String type;
    private String userName;
    private long timeStamp;
    private float star;
    private String headImg;

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getStar() {
        return star;
    }

    public String getHeadImg() {
        return headImg;
    }
}
