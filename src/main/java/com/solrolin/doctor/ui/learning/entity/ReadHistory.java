/*
 * Maps one browsing-history record to a row of the ORMLite table "reading": each annotated field
 * becomes a column, and the getters and setters only read and write those fields, so the class
 * adds no rules beyond how values are stored.
 */
package com.solrolin.doctor.ui.learning.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 浏览记录
 */
@DatabaseTable(tableName = "reading")
public class ReadHistory implements Serializable{
    /**
     * ORMLite names each column after its field unless a columnName is given, so renaming any
     * field here changes the column it reads and writes.
     */
    @DatabaseField
    private long thisTime;//当前用户登陆时间

    /**
     * An int flag rather than a boolean; an unset primitive stays 0 and is stored as 0, so an
     * absent value and an explicit 0 look the same in the table.
     */
    @DatabaseField
    private int isNeedPay;//是否是收费文章
    @DatabaseField
    private int needPayDiamonds;//支付钻石数

    @DatabaseField
    private String articleId;
    /**
     * The capital C carries into the column name "ContextTypeId" as well, while the getter and
     * setter use the lowercase property name.
     */
    @DatabaseField
    private String ContextTypeId;//类型id
    @DatabaseField
    private String contextTypeName;//类型
    @DatabaseField
    private String authorUnit;//供稿单位（原作者单位）
    @DatabaseField
    private String filePath;//会议文件路径
    /**
     * Stored as a long, unlike isNeedPay, which is an int; like it, a value that was never set
     * reads back as 0.
     */
    @DatabaseField
    private long isToExamine;//是否送审
    @DatabaseField
    private String articleTitleImg;//文章封面图
    @DatabaseField
    private String authorPhoto;//作者头像
    @DatabaseField
    private String articleAuthor;//姓名
    @DatabaseField
    private String articleContext;//文章标题
    /**
     * Times here are text, so sorting them as strings matches time order only if every value uses
     * the same fixed-width format.
     */
    @DatabaseField
    private String releaseTime;//发布时间
    @DatabaseField
    private String toExamineTime;//送审或创建时间

    @DatabaseField
    private long commentNum;//评论数量
    @DatabaseField
    private String reason;//权限不足文章时的原因提示
    @DatabaseField
    private String browseId;//浏览记录id

    @DatabaseField
    private String recordTime;//记录时间

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getArticleContext() {
        return articleContext;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitleImg() {
        return articleTitleImg;
    }

    public String getAuthorPhoto() {
        return authorPhoto;
    }

    public String getAuthorUnit() {
        return authorUnit;
    }

    public String getBrowseId() {
        return browseId;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public String getContextTypeId() {
        return ContextTypeId;
    }

    public String getContextTypeName() {
        return contextTypeName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIsNeedPay() {
        return isNeedPay;
    }

    public long getIsToExamine() {
        return isToExamine;
    }

    public int getNeedPayDiamonds() {
        return needPayDiamonds;
    }

    public String getReason() {
        return reason;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    /**
     * Returns the stored long as it is; this class gives it no unit and does no conversion.
     */
    public long getThisTime() {
        return thisTime;
    }

    public String getToExamineTime() {
        return toExamineTime;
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

    public void setArticleTitleImg(String articleTitleImg) {
        this.articleTitleImg = articleTitleImg;
    }

    public void setAuthorPhoto(String authorPhoto) {
        this.authorPhoto = authorPhoto;
    }

    public void setAuthorUnit(String authorUnit) {
        this.authorUnit = authorUnit;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * The parameter differs from the field only by case, and Java names are case sensitive, so the
     * bare assignment reaches the field without this.
     */
    public void setContextTypeId(String contextTypeId) {
        ContextTypeId = contextTypeId;
    }

    public void setContextTypeName(String contextTypeName) {
        this.contextTypeName = contextTypeName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsNeedPay(int isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setIsToExamine(long isToExamine) {
        this.isToExamine = isToExamine;
    }

    public void setNeedPayDiamonds(int needPayDiamonds) {
        this.needPayDiamonds = needPayDiamonds;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setThisTime(long thisTime) {
        this.thisTime = thisTime;
    }

    public void setToExamineTime(String toExamineTime) {
        this.toExamineTime = toExamineTime;
    }
}
