/*
 * Pairs a post type with a question id in one small mutable object; TYPE_CALL_BACK_MSG is one
 * value postType can take, but the constructor accepts any int and does not check it.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class CallBackMsgRxPost {

    public static final int TYPE_CALL_BACK_MSG = 11;
    private int postType;
    private String questionId;

    public CallBackMsgRxPost(int postType, String questionId) {
        this.postType = postType;
        this.questionId = questionId;
    }

    public int getPostType() {
        return postType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
