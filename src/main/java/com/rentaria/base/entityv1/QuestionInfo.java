/*
 * Holds a question record along with its submitter, the answering doctor and attached media, as
 * plain mutable fields filled through setters. getAge is the only derived value. It reads the
 * submitter's date text from submitUserAge and turns it into a display string through DateUtils.
 * The nested SourceArray type repeats the six media fields that the outer class also stores
 * directly. The outer class itself keeps the media list as raw text in sourceArray.
 */
package com.rentaria.base.entityv1;

import android.text.TextUtils;

import com.rentaria.util.date.DateUtils;

import java.util.Date;

public class QuestionInfo {
    /**
     * Stored as an int rather than a boolean, so it defaults to 0 until set. Callers read it as a
     * number.
     */
    private int allDoctor;
    private int answerStatus;
    private String content;
    /**
     * createTime and updateTime are long values stored exactly as given. No method here converts
     * them to dates.
     */
    private long createTime;
    private String createUserId;
    private String createUserType;
    private String docAccount;
    private String docId;
    private String docName;
    private String foreignId;
    private String format;
    private String headImageUrl;
    private String id;
    /**
     * Stored as one String rather than a list. Any splitting into separate addresses is left to
     * the caller.
     */
    private String imageUrlList;
    private int isDelete;
    private int isExtra;
    private String monthSharding;
    private String questionType;
    private String realPath;
    private String remark;
    private int rewardDiamond;
    private String sharding;
    private int size;
    private String source;
    /**
     * Raw text for the media list. No method in this class parses it into SourceArray instances,
     * so it stays a plain string.
     */
    private String sourceArray;
    private String sourceId;
    private String sourceType;
    private int status;
    private String submitHeadImageUrl;
    private String submitUserAccount;
    /**
     * Despite the name, getAge treats this as date text rather than a number of years. A value
     * like "35" would be passed on to DateUtils as a date string.
     */
    private String submitUserAge;
    private String submitUserId;
    private String submitUserIllness;
    private String submitUserName;
    private String submitUserSex;
    private String submitUserType;
    private String type;
    private long updateTime;
    private String url;
    private String userInfo;

    /**
     * 由提交者的出生日期算出年龄，未填时返回空串
     */
    public String getAge() {
        // TextUtils.isEmpty is true for both null and a zero-length string. Either case returns ""
        // without calling DateUtils, so callers can show the result directly without a null check.
        if (TextUtils.isEmpty(submitUserAge)) {
            return "";
        }
        // The midnight time is appended so that dateStrToTimestamp receives a full date-time
        // string. For example, "1990-05-01" becomes "1990-05-01 00:00:00". That timestamp is
        // wrapped in a Date and handed to DateUtils.getAge, and the returned age gets the "岁"
        // suffix. If the text does not match what dateStrToTimestamp expects, the outcome depends
        // on that method.
        return DateUtils.getAge(new Date(DateUtils.dateStrToTimestamp(submitUserAge + " 00:00:00"))) + "岁";
    }

    public int getAllDoctor() {
        return allDoctor;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public String getContent() {
        // Returned as stored, with no trimming or formatting; the same holds for the other plain
        // getters below.
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public String getDocAccount() {
        return docAccount;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getFormat() {
        return format;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrlList() {
        return imageUrlList;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsExtra() {
        return isExtra;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getRemark() {
        return remark;
    }

    public int getRewardDiamond() {
        return rewardDiamond;
    }

    public String getSharding() {
        return sharding;
    }

    public int getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getSourceArray() {
        return sourceArray;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitHeadImageUrl() {
        return submitHeadImageUrl;
    }

    public String getSubmitUserAccount() {
        return submitUserAccount;
    }

    public String getSubmitUserAge() {
        // Returns the raw date text, whereas getAge returns the computed display form. Use this
        // getter when the original value must be saved back unchanged.
        return submitUserAge;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserIllness() {
        return submitUserIllness;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getSubmitUserSex() {
        return submitUserSex;
    }

    public String getSubmitUserType() {
        return submitUserType;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setAllDoctor(int allDoctor) {
        this.allDoctor = allDoctor;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }

    public void setDocAccount(String docAccount) {
        this.docAccount = docAccount;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsExtra(int isExtra) {
        this.isExtra = isExtra;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardDiamond(int rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceArray(String sourceArray) {
        this.sourceArray = sourceArray;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitHeadImageUrl(String submitHeadImageUrl) {
        this.submitHeadImageUrl = submitHeadImageUrl;
    }

    public void setSubmitUserAccount(String submitUserAccount) {
        this.submitUserAccount = submitUserAccount;
    }

    public void setSubmitUserAge(String submitUserAge) {
        this.submitUserAge = submitUserAge;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserIllness(String submitUserIllness) {
        this.submitUserIllness = submitUserIllness;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setSubmitUserSex(String submitUserSex) {
        this.submitUserSex = submitUserSex;
    }

    public void setSubmitUserType(String submitUserType) {
        this.submitUserType = submitUserType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing QuestionInfo
     * and can only be created through one. Its fields are package-private and have no initial
     * values: the strings start null and size starts at 0.
     */
    class SourceArray {
        String format;
        String realPath;
        int size;
        String source;
        String sourceType;
        String url;

        /**
         * These accessors mirror the outer class's getFormat, getRealPath and related getters, but
         * they read this nested object's own copies rather than the outer fields.
         */
        public String getFormat() {
            return format;
        }

        public String getRealPath() {
            return realPath;
        }

        public int getSize() {
            return size;
        }

        public String getSource() {
            return source;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getUrl() {
            return url;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
