/*
 * Holds the data of a consultation-form chat attachment and turns it to and from the JSONObject
 * that the CustomAttachment base class sends. packData writes questionId, content, solveType and
 * submitUserInfo under the key constants below, and parseData reads those same four keys back into
 * the fields. submitUserInfo is kept as raw JSON text, and getUser parses it on demand into a
 * SubmitUser. orderNo and imgArray have only getters and setters and take no part in packing or
 * parsing.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.google.gson.Gson;

import java.io.Serializable;

public class SysQuestionAttachment extends CustomAttachment {

    /**
     * These key strings are the JSON field names that packData writes and parseData reads, so
     * sender and receiver must use the same names.
     */
    public static final String QUESTION_ID = "questionId";//咨询单Id
    public static final String QUESTIONG_CONTENT = "content";//咨询内容
    public static final String SUBMIT_USER_INFO = "submitUserInfo";//提交者信息
    public static final String SOLVE_TYPE = "solveType";
    private String questionId;
    private String content;
    private String submitUserInfo;
    private String solveType;
    /**
     * orderNo and imgArray live only in memory: packData does not write them and parseData does
     * not set them, so they do not survive a pack and parse round trip.
     */
    private String orderNo;
    private String imgArray;
    public String getSubmitUserInfo() {
        return submitUserInfo;
    }

    public String getSolveType() {
        return solveType;
    }
    public void setSolveType(String solveType) {
        this.solveType = solveType;
    }

    public void setSubmitUserInfo(String submitUserInfo) {
        this.submitUserInfo = submitUserInfo;
    }

    /**
     * Returns null when submitUserInfo is null or empty; otherwise Gson builds a new SubmitUser
     * from the stored JSON on each call, so edits to the returned object are not written back into
     * submitUserInfo. Malformed JSON makes Gson throw instead of returning null.
     */
    public SubmitUser getUser() {
        if(TextUtils.isEmpty(submitUserInfo)){
            return  null;
        }
        return new Gson().fromJson(submitUserInfo, SubmitUser.class);
    }

    /**
     * Package-private, so instances are created only inside this package. SYS_QUESTION_DATA is
     * handed to CustomAttachment for this attachment kind.
     */
    SysQuestionAttachment() {
        super(CustomAttachmentType.SYS_QUESTION_DATA);
    }

    public String getContent() {
        return content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getImgArray() {
        return imgArray;
    }

    public void setImgArray(String imgArray) {
        this.imgArray = imgArray;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected JSONObject packData() {

        JSONObject data = new JSONObject();
        data.put(QUESTION_ID, questionId);
        data.put(QUESTIONG_CONTENT, content);
        data.put(SOLVE_TYPE, solveType);

        // submitUserInfo already holds JSON text, so it is stored as is. That text is the value
        // parseData later reads back.
        data.put(SUBMIT_USER_INFO,submitUserInfo);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a message missing any of these
        // four keys leaves that field null rather than failing.
        content = data.getString(QUESTIONG_CONTENT);
        questionId = data.getString(QUESTION_ID);
        solveType = data.getString(SOLVE_TYPE);
        submitUserInfo = data.getString(SUBMIT_USER_INFO);
    }
    /**
     * Gson fills this class from the submitUserInfo JSON by matching field names, so JSON keys
     * must be spelled exactly like these fields, for example submitUserAccid.
     */
    public class  SubmitUser implements Serializable {

        private String submitUserName;
        private String submitUserHeadImg;

        private String submitUserId;
        private String submitUserAccount;
        private String submitUserAccid;

        public String getSubmitUserAccid() {
            return submitUserAccid;
        }

        public void setSubmitUserAccid(String submitUserAccid) {
            this.submitUserAccid = submitUserAccid;
        }

        public String getSubmitUserAccount() {
            return submitUserAccount;
        }

        public void setSubmitUserAccount(String submitUserAccount) {
            this.submitUserAccount = submitUserAccount;
        }

        public String getSubmitUserId() {
            return submitUserId;
        }

        public void setSubmitUserId(String submitUserId) {
            this.submitUserId = submitUserId;
        }

        public String getSubmitUserName() {
            return submitUserName;
        }

        public void setSubmitUserName(String submitUserName) {
            this.submitUserName = submitUserName;
        }

        public String getSubmitUserHeadImg() {
            return submitUserHeadImg;
        }

        public void setSubmitUserHeadImg(String submitUserHeadImg) {
            this.submitUserHeadImg = submitUserHeadImg;
        }
    }
}
