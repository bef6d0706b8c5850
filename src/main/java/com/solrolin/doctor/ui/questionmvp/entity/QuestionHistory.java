/*
 * Holds one question-history record as a mutable, Serializable bean and turns its stored image
 * list into display items. getPicComments parses sourceArray as a JSON array of
 * ImageFileUploadResult with Gson and builds one Comments per image. isDocSubmit decides whose
 * name, head image and type label go on those items. submmitUserType applies the same rule but
 * returns only the label.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import android.text.TextUtils;

import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史问题实体
 */

public class QuestionHistory implements Serializable {

    private String docHeadImgUrl;
    private String docId;
    private String docName;
    /**
     * Only the value 1 marks the doctor as the submitter; any other value, including the default
     * 0, takes the user branch in getPicComments and submmitUserType.
     */
    private int isDocSubmit;
    private String questionId;
    /**
     * Text that getPicComments parses on every call; the result is not cached, so each call builds
     * a new list.
     */
    private String sourceArray;
    private String submitUserId;
    private String submitUserName;
    private String userHeadImgUrl;

    private String content;
    private int currentPage;
    private int allPage;
    private int rewardDiamond;
    /**
     * Copied unchanged into every Comments that getPicComments builds, so all images of one record
     * share one timestamp.
     */
    private long createTime;

    public int getAllPage() {
        return allPage;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getDocHeadImgUrl() {
        return docHeadImgUrl;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getIsDocSubmit() {
        return isDocSubmit;
    }

    /**
     * 首次图片集合
     *
     * @return 首次提问图片列表
     */
    public List<Comments> getPicComments() {

        // Null or empty text returns null before Gson is called, so callers must handle null
        // rather than an empty list.
        if (TextUtils.isEmpty(sourceArray)) {
            return null;
        }
        // The anonymous TypeToken subclass carries the generic List<ImageFileUploadResult> type to
        // Gson; malformed JSON makes fromJson throw instead of returning null.
        List<ImageFileUploadResult> imageFileUploadResults = new Gson().fromJson(sourceArray, new TypeToken<List<ImageFileUploadResult>>() {
        }.getType());
        // A parsed empty array such as "[]" fails the size check and also ends in null, the same
        // result as empty text.
        if (null != imageFileUploadResults && imageFileUploadResults.size() > 0) {
            List<Comments> comments = new ArrayList<>();
            Comments comment;
            for (ImageFileUploadResult p : imageFileUploadResults) {
                // With isDocSubmit 1 each item gets "type_doc", docHeadImgUrl and docName, and
                // otherwise "type_user", userHeadImgUrl and submitUserName. Only the image URL
                // differs between items, and the trailing 99 is passed unchanged for every one.
                comment = new Comments(p.getImgUrl(), isDocSubmit == 1 ? "type_doc" : "type_user", isDocSubmit == 1 ? docHeadImgUrl : userHeadImgUrl, isDocSubmit == 1 ? docName : submitUserName, createTime, 99);
                comments.add(comment);
            }
            if (comments.size() > 0) {
                return comments;
            }
        }
        return null;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getRewardDiamond() {
        return rewardDiamond;
    }

    public String getSourceArray() {
        return sourceArray;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getUserHeadImgUrl() {
        return userHeadImgUrl;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDocHeadImgUrl(String docHeadImgUrl) {
        this.docHeadImgUrl = docHeadImgUrl;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setIsDocSubmit(int isDocSubmit) {
        this.isDocSubmit = isDocSubmit;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRewardDiamond(int rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public void setSourceArray(String sourceArray) {
        this.sourceArray = sourceArray;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setUserHeadImgUrl(String userHeadImgUrl) {
        this.userHeadImgUrl = userHeadImgUrl;
    }

    /**
     * Uses the same test as getPicComments: 1 gives "type_doc" and every other value gives
     * "type_user", so the two methods always agree for one record.
     */
    public String submmitUserType() {
        return isDocSubmit == 1 ? "type_doc" : "type_user";
    }
}
