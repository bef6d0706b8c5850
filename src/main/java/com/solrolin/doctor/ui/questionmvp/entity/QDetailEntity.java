/*
 * Holds the full detail of one question, as returned inside BaseObjEntityV2 by getQuestionDetail:
 * the question text and type, the submitting user's profile, the doctor fields, the reward, status
 * flags, timestamps and attached media. getAge is the only member that computes anything, turning
 * submitUserAge into a display string through DateUtils. The media appear both as top-level fields
 * and as the raw sourceArray JSON text, and the inner SourceArray class repeats the same six media
 * fields.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import android.text.TextUtils;

import com.rentaria.util.date.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class QDetailEntity implements Serializable {

    /**
     * The int flags allDoctor, answerStatus, isDelete, isExtra and status all read 0 until set;
     * this class gives no meaning to any value.
     */
    private int allDoctor;
    private int answerStatus;
    private String content;
    /**
     * createTime and updateTime are longs, so an unset time is 0, not null.
     */
    private long createTime;
    private String createUserId;
    private String createUserType;
    private String docAccount;
    private String docId;
    private String docName;
    private String foreignId;
    /**
     * format, realPath, size, source, sourceType and url describe media at the top level, and the
     * same six names recur as fields of SourceArray.
     */
    private String format;
    private String headImageUrl;
    private String id;
    /**
     * Kept as raw text and never split or parsed in this class.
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
     * Raw JSON text; no method here turns it into SourceArray objects.
     */
    private String sourceArray;
    private String sourceId;
    private String sourceType;
    private int status;
    private String submitHeadImageUrl;
    private String submitUserAccount;
    /**
     * Holds a date string, not a count of years, since getAge appends a midnight time to it before
     * converting.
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
    /**
     * A single raw string beside the separate submitUser fields; nothing here keeps the two in
     * step.
     */
    private String userInfo;

    /**
     * Derives the age text on every call, so it follows the latest setSubmitUserAge value, while
     * getSubmitUserAge still returns the raw text.
     */
    public String getAge(){
        // TextUtils.isEmpty is true for both null and the empty string, so a missing birth date
        // gives an empty result and DateUtils is never called.
        if (TextUtils.isEmpty(submitUserAge)) {
            return "";
        }
        // Appending " 00:00:00" turns date-only text into a date-time string for
        // dateStrToTimestamp. The timestamp is wrapped in a Date, DateUtils.getAge turns it into a
        // number, and the 岁 suffix is added.
        return DateUtils.getAge(new Date(DateUtils.dateStrToTimestamp(submitUserAge + " " + "00:00:00"))) + "岁";
    }

    public int getAllDoctor() {
        return allDoctor;
    }

    public void setAllDoctor(int allDoctor) {
        this.allDoctor = allDoctor;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }

    public String getDocAccount() {
        return docAccount;
    }

    public void setDocAccount(String docAccount) {
        this.docAccount = docAccount;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsExtra() {
        return isExtra;
    }

    public void setIsExtra(int isExtra) {
        this.isExtra = isExtra;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRewardDiamond() {
        return rewardDiamond;
    }

    public void setRewardDiamond(int rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public String getSharding() {
        return sharding;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceArray() {
        return sourceArray;
    }

    public void setSourceArray(String sourceArray) {
        this.sourceArray = sourceArray;
    }

    /**
     * Inner, non-static and package-private, so an instance needs an enclosing QDetailEntity and
     * the class is reachable only from this package.
     */
    class SourceArray {

        String format;
        String realPath;
        /**
         * An int like the top-level size, so an entry without a size reads 0.
         */
        int size;
        String source;
        String sourceType;
        String url;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * sourceId and sourceType are set independently of the media fields; no setter here updates
     * any other field.
     */
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int, with no range check and no link to answerStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubmitHeadImageUrl() {
        return submitHeadImageUrl;
    }

    public void setSubmitHeadImageUrl(String submitHeadImageUrl) {
        this.submitHeadImageUrl = submitHeadImageUrl;
    }

    public String getSubmitUserAccount() {
        return submitUserAccount;
    }

    public void setSubmitUserAccount(String submitUserAccount) {
        this.submitUserAccount = submitUserAccount;
    }

    public String getSubmitUserAge() {
        return submitUserAge;
    }

    /**
     * Stores the text unchecked; a value in the wrong form surfaces only when getAge converts it.
     */
    public void setSubmitUserAge(String submitUserAge) {
        this.submitUserAge = submitUserAge;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public String getSubmitUserIllness() {
        return submitUserIllness;
    }

    public void setSubmitUserIllness(String submitUserIllness) {
        this.submitUserIllness = submitUserIllness;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public String getSubmitUserSex() {
        return submitUserSex;
    }

    public void setSubmitUserSex(String submitUserSex) {
        this.submitUserSex = submitUserSex;
    }

    public String getSubmitUserType() {
        return submitUserType;
    }

    public void setSubmitUserType(String submitUserType) {
        this.submitUserType = submitUserType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 when the time was never set, as createTime does.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sets only the top-level url; SourceArray entries keep their own url.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
