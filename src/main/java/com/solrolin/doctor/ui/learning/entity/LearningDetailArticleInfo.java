/*
 * Holds one article's detail record as a serializable bean of plain fields with getters and
 * setters. Two getters do more than return a field: getContextSourceType turns known source-type
 * codes into Chinese labels, and getSubmajorId parses the keyWord JSON text into the inner
 * KeyWords type and returns the first entry's id. Every other accessor reads or writes its field
 * unchanged, with no validation. isFramSection is the only field given an explicit starting value,
 * false.
 */
package com.solrolin.doctor.ui.learning.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Counters and flags such as browseNum, likeNum and isDel are Integer rather than int, so they
 * stay null until set; code that unboxes them, for example comparing getIsDel() == 1, throws
 * NullPointerException on an unset value and must check for null first.
 */
public class LearningDetailArticleInfo implements Serializable{

    private String articleAuthor;
    private String articleContext;
    private String articleId;
    private String articleTitle;
    private String articleTitleImg;
    private Integer articleType;
    private String authorCity;
    private String authorPhone;
    private String authorPhoto;
    private String authorTitle;
    private String authorUnit;
    private Integer browseNum;
    private String chapterSource;
    private String cityPath;
    private Integer commentNum;
    private String contextSourceType;
    /**
     * This field name starts with a capital letter, as do ExaminePerson and Keywords. Name-based
     * mappers such as Gson match the key exactly as spelled here, not as the getter or setter
     * names suggest.
     */
    private String ContextTypeId;
    private String contextTypeName;
    private String ExaminePerson;
    private String filePath;
    private String hospId;
    private Integer isDel;
    private Integer isNeedPay;
    private Integer isToExamine;
    /**
     * keyWord and Keywords are separate fields that nothing here links. Only keyWord is parsed, by
     * getSubmajorId, which expects it to hold a JSON array of objects.
     */
    private String keyWord;
    private String Keywords;
    private Integer likeNum;
    private String meetId;
    private String meetName;
    private Integer needPayDiamonds;
    private String reason;
    private String releaseTime;
    private Integer shareNum;
    private String sourceExplain;
    private String sourceExplanation;
    private String subjectId;
    private String subjectName;
    private String toExamineTime;
    private String userId;
    private String userToken;
    /**
     * A primitive flag, so unlike the Integer fields it is never null. It reads false until
     * setFramSection(true) is called.
     */
    private boolean isFramSection = false;



    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getArticleContext() {
        return articleContext;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleTitleImg() {
        return articleTitleImg;
    }

    public Integer getArticleType() {
        return articleType;
    }

    public String getAuthorCity() {
        return authorCity;
    }

    public String getAuthorPhone() {
        return authorPhone;
    }

    public String getAuthorPhoto() {
        return authorPhoto;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public String getAuthorUnit() {
        return authorUnit;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public String getChapterSource() {
        return chapterSource;
    }

    public String getCityPath() {
        return cityPath;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    /**
     * Precondition: contextSourceType must be set, because calling replace on a null field throws
     * NullPointerException. Each known code is rewritten by chained substring replacement, for
     * example "type_reprint" becomes "转载". An unknown value comes back unchanged, and a code that
     * sits inside a longer string is also replaced in place.
     */
    public String getContextSourceType() {
        return contextSourceType.replace("type_original","原创")
                .replace("type_reprint","转载")
                .replace("type_translate","翻译")
                .replace("type_arrangement","整理");
    }

    public String getContextTypeId() {
        return ContextTypeId;
    }

    public String getContextTypeName() {
        return contextTypeName;
    }

    public String getExaminePerson() {
        return ExaminePerson;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHospId() {
        return hospId;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public Integer getIsNeedPay() {
        return isNeedPay;
    }

    public Integer getIsToExamine() {
        return isToExamine;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getKeywords() {
        return Keywords;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public String getMeetId() {
        return meetId;
    }

    public String getMeetName() {
        return meetName;
    }

    public Integer getNeedPayDiamonds() {
        return needPayDiamonds;
    }

    public String getReason() {
        return reason;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public String getSourceExplain() {
        return sourceExplain;
    }

    public String getSourceExplanation() {
        return sourceExplanation;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Derives the first sub-major id from keyWord, which should be a JSON array such as
     * [{"submajorId":"a1","submajorName":"x"}]; that input returns "a1". Null or empty text, an
     * empty array and any parse failure all return "". If the first object has no submajorId key,
     * the result is null rather than "".
     */
    public String getSubmajorId() {
        // TextUtils.isEmpty is true for both null and "", so Gson never sees either value.
        if (TextUtils.isEmpty(keyWord)) {
            return "";
        }
        // Every exception raised inside the try is caught and swallowed, such as malformed JSON, a
        // top-level object instead of an array, or a null first element. Control then reaches the
        // empty-string return below.
        try {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<KeyWords>
            // available at runtime. Gson needs that type to build KeyWords elements instead of
            // untyped maps.
            List<KeyWords> list = new Gson().fromJson(keyWord, new TypeToken<ArrayList<KeyWords>>(){}.getType());
            // Gson can return null, for example for whitespace-only text or the literal null, and
            // an empty array gives a list of size 0. Both cases skip get(0) and fall through to
            // "".
            if (list != null && list.size() > 0) {
                return list.get(0).getSubmajorId();
            }
        } catch (Exception e) {

        }
        return "";
    }

    public String getToExamineTime() {
        return toExamineTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isFramSection() {
        return isFramSection;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleContext(String articleContext) {
        this.articleContext = articleContext;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleTitleImg(String articleTitleImg) {
        this.articleTitleImg = articleTitleImg;
    }

    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public void setAuthorCity(String authorCity) {
        this.authorCity = authorCity;
    }

    public void setAuthorPhone(String authorPhone) {
        this.authorPhone = authorPhone;
    }

    public void setAuthorPhoto(String authorPhoto) {
        this.authorPhoto = authorPhoto;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setAuthorUnit(String authorUnit) {
        this.authorUnit = authorUnit;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public void setChapterSource(String chapterSource) {
        this.chapterSource = chapterSource;
    }

    public void setCityPath(String cityPath) {
        this.cityPath = cityPath;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public void setContextSourceType(String contextSourceType) {
        this.contextSourceType = contextSourceType;
    }

    public void setContextTypeId(String contextTypeId) {
        ContextTypeId = contextTypeId;
    }

    public void setContextTypeName(String contextTypeName) {
        this.contextTypeName = contextTypeName;
    }

    public void setExaminePerson(String examinePerson) {
        ExaminePerson = examinePerson;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFramSection(boolean framSection) {
        isFramSection = framSection;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setIsNeedPay(Integer isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setIsToExamine(Integer isToExamine) {
        this.isToExamine = isToExamine;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public void setNeedPayDiamonds(Integer needPayDiamonds) {
        this.needPayDiamonds = needPayDiamonds;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public void setSourceExplain(String sourceExplain) {
        this.sourceExplain = sourceExplain;
    }

    public void setSourceExplanation(String sourceExplanation) {
        this.sourceExplanation = sourceExplanation;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setToExamineTime(String toExamineTime) {
        this.toExamineTime = toExamineTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }


    /**
     * Element type for the keyWord JSON array; only submajorId is read, by getSubmajorId. This is
     * a non-static inner class, so each instance belongs to an enclosing
     * LearningDetailArticleInfo.
     */
    class KeyWords {
        private String submajorId;
        private String submajorName;
        public String getSubmajorId() {
            return submajorId;
        }
        public void setSubmajorId(String submajorId) {
            this.submajorId = submajorId;
        }
        public String getSubmajorName() {
            return submajorName;
        }
        public void setSubmajorName(String submajorName) {
            this.submajorName = submajorName;
        }
    }

}
