/*
 * Carries one input-panel message: a type code from the constants below plus, depending on the
 * constructor, either a LearningComment or an input panel type. Fields a constructor leaves out
 * stay null or 0, so getComment is null for the panel-type shape and getInputPanelType is 0 for
 * the comment shape.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningInputEvent implements Serializable {
    public static final int CHANGE_DEFAULT_INPUT_PANEL_TYPE = 401;
    public static final int REPLY_COMMENT = 402;
    public static final int SET_PARENT_COMMENT = 403;
    public static final int POST_TYPE_CLICK_BACK_ON_SHOWKEYBORD = 400;
    private int postType;
    private int inputPanelType;
    private LearningComment comment;

    public LearningInputEvent(int postType) {
        this.postType = postType;
    }

    /**
     * Nothing checks postType against the comment here; any code can be paired with a comment,
     * including null.
     */
    public LearningInputEvent(int postType, LearningComment comment) {
        this.postType = postType;
        this.comment = comment;
    }

    public LearningInputEvent(int postType, int inputPanelType) {
        this.postType = postType;
        this.inputPanelType = inputPanelType;
    }

    public LearningComment getComment() {
        return comment;
    }

    public int getInputPanelType() {
        return inputPanelType;
    }

    public int getPostType() {
        return postType;
    }

    public void setComment(LearningComment comment) {
        this.comment = comment;
    }

    public void setInputPanelType(int inputPanelType) {
        this.inputPanelType = inputPanelType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }
}
