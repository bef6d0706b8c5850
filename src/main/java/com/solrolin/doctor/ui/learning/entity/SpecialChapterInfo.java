/*
 * Holds one chapter of a special topic: ids, payment flags, counts, text and two local state
 * flags, mostly behind plain getters and setters. Two accessors do real work: getAuthorInfos
 * parses the JSON text in authorInfo on every call and returns its first entry, and
 * getChapterSource turns stored source codes into display labels, so for those fields the getter
 * can return something different from what the setter stored. Being Serializable lets a filled
 * instance be written out whole.
 */
package com.solrolin.doctor.ui.learning.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class SpecialChapterInfo implements Serializable {

    /**
     * isPlaying and isSelected start false and change only through their setters; the other fields
     * have no initial values.
     */
    private boolean isPlaying = false;
    private boolean isSelected = false;
    /**
     * This Integer flag and the ones below are null until set, so unboxing one to int throws
     * NullPointerException when it is absent.
     */
    private Integer isDel;  //该数据是否在后台被删除

    private Integer isNeedPay;  //是否收费
    private Integer isPay;  //是否已付费

    private String creationTime;
    private String contextTypeId;  //文章模块
    private String chapterType;  //章节类型

    private String specialId;  //所属专题id
    private String id;  //该篇文章id
    private String grabId;  //关注或阅读关联表数据id
    private Integer chapterSort;
    private String chapterTitle;       //文章名称
    private String submajorName;   //专业名称
    private String path; //播放路径

    private String involved;  //全文简介
    private String sourceExplanation; //来源，也叫版权
    /**
     * Holds the raw source code, which getChapterSource maps to a label, whereas sourceExplanation
     * is returned exactly as it was set.
     */
    private String chapterSource; //来源，也叫版权
    private String subjectId;
    private String submajorId;
    private String articleTitleImg;  //文章封面图
    private Integer payDiamondsNum;  //若收费，需要的钻石数量
    private String validityDate;

    private String articleContext;  //文章内容
    private Integer articleType;  //文章类型
    /**
     * Expected to hold a JSON array whose elements Gson can map to SpectialArtical.AuthorInfo;
     * getAuthorInfo returns this raw text, while getAuthorInfos returns the parsed first element.
     */
    private String authorInfo;  //作者信息（JSON列表）
    /**
     * For a boolean field named isFollow, the accessor pair is isFollow() and setFollow(), so the
     * bean property is "follow".
     */
    private boolean isFollow; //是否关注
    private boolean isCollection; //是否收藏该条数据

    private Integer commentNum;  //评论数量
    private Integer shareNum;   //分享数量
    private Integer browseNum; //浏览数量
    private Integer likeNum; //点赞数量

    public String getArticleContext() {
        return articleContext;
    }

    public void setContextTypeId(String contextTypeId) {
    }

    public void setArticleContext(String articleContext) {
        this.articleContext = articleContext;
    }

    public String getArticleTitleImg() {
        return articleTitleImg;
    }

    public void setArticleTitleImg(String articleTitleImg) {
        this.articleTitleImg = articleTitleImg;
    }

    public Integer getArticleType() {
        return articleType;
    }

    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public String getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    // 解析作者信息列表，返回第一位作者
    public SpectialArtical.AuthorInfo getAuthorInfos() {
        // TextUtils.isEmpty is true for both null and "", so neither value reaches Gson and both
        // give null.
        if(TextUtils.isEmpty(authorInfo)){
            return null;
        }
        // A fresh Gson parses the text on every call and nothing is cached, so repeated calls redo
        // the work and return new objects. The anonymous TypeToken subclass keeps the generic List
        // type so Gson knows the element type, and text that is not valid JSON makes Gson throw
        // JsonSyntaxException.
        List<SpectialArtical.AuthorInfo> discList = new Gson().fromJson(authorInfo, new TypeToken<List<SpectialArtical.AuthorInfo>>() {
        }.getType());

        // The JSON literal null makes Gson return null and "[]" gives an empty list, and both
        // cases fall through to return null. For a two-element array the first element is returned
        // and the second is dropped.
        if(discList != null && discList.size() > 0){
            return discList.get(0);
        } else {
            return null;
        }
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public Integer getPayDiamondsNum() {
        return payDiamondsNum;
    }

    public void setPayDiamondsNum(Integer payDiamondsNum) {
        this.payDiamondsNum = payDiamondsNum;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }

    public Integer getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(Integer isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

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

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public String getGrabId() {
        return grabId;
    }

    public void setGrabId(String grabId) {
        this.grabId = grabId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * An Integer that can be null, so sorting by it needs a null check before unboxing.
     */
    public Integer getChapterSort() {
        return chapterSort;
    }

    public void setChapterSort(Integer chapterSort) {
        this.chapterSort = chapterSort;
    }

    public String getChapterType() {
        return chapterType;
    }

    public void setChapterType(String chapterType) {
        this.chapterType = chapterType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }


    public String getContextTypeId() {
        return contextTypeId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getInvolved() {
        return involved;
    }

    public void setInvolved(String involved) {
        this.involved = involved;
    }

    public String getSourceExplanation() {
        return sourceExplanation;
    }

    public void setSourceExplanation(String sourceExplanation) {
        this.sourceExplanation = sourceExplanation;
    }

    /**
     * Each replace swaps every literal occurrence, not only a whole value, so
     * "type_original/type_reprint" becomes "原创/转载"; no code contains another, so the order of the
     * chain does not change the result.
     */
    public String getChapterSource() {
        // Stored source codes become display labels here, e.g. "type_reprint" becomes "转载", and
        // any other text passes through unchanged. A chapter without a source has no label (null).
        // The setter stores whatever it receives, so a get-then-set round trip stores labels, not
        // codes.
        return chapterSource == null ? null : chapterSource.replace("type_original", "原创")
                .replace("type_reprint", "转载")
                .replace("type_translate", "翻译")
                .replace("type_arrangement", "整理");
    }

    public void setChapterSource(String chapterSource) {
        this.chapterSource = chapterSource;
    }

    /**
     * Same bean naming as isFollow: isSelected() and setSelected() expose a property named
     * selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
