/*
 * Holds one banner entry: image, title, link and sort order, plus the article, meeting and society
 * data it can point to and the article's browse, comment and like counts. Each field has a plain
 * getter and setter with no checks, so values stay as set; int fields read 0 and String fields
 * null until set.
 */
package com.solrolin.doctor.ui.learning.entity;

public class BannerEntity {

    /**
     * bannerId : 第1个主键PK
     * bannerImgPath : http://img/photo/10.jpg
     * bannerLink : 链接地址
     * bannerTitle : banner图标题
     * isDel : 1 正常 10删除
     * linkType : 链接类型 1文章 10链接(外部)
     * service : 服务信息
     * sort : 排序
     * url : 内容链接,
     * ctime : 创建时间
     * userId : 用户ID
     * society : 学会名字
     * ArticleId : 常表文章ID
     * BrowseNum : 文章浏览量
     * CommentNum : 文章评论量
     * LikeNum : 文章点赞量
     * articleType : 文章类型 1图文 2视频
     * ContextTypeId : id（会议id或tv取值）
     * MeetId : 学习首页会议栏位过来的Id
     * MeetType : 学习首页会议栏位过来的标题
     */

    private String bannerId;
    private String bannerImgPath;
    private String bannerLink;
    private String bannerTitle;
    /**
     * Left at 0 when never set, which matches neither documented code, 1 or 10.
     */
    private int isDel;
    /**
     * Also 0 when unset, outside the documented 1 and 10, so a switch on it needs a fallback
     * branch.
     */
    private int linkType;
    private String service;
    private int sort;
    private String url;
    private String ctime;
    private String userId;
    private String society;
    /**
     * Named articleId in lower camel case, unlike ArticleId in the key list above, so the
     * accessors are getArticleId and setArticleId.
     */
    private String articleId;
    /**
     * The three counts are ints, so each tops out at 2147483647 and reads 0 when not set.
     */
    private int browseNum;
    private int commentNum;
    private int likeNum;
    /**
     * Documented values are 1 and 2; the default 0 marks a type that was never set.
     */
    private int articleType;
    /**
     * Unlike the other fields this one starts with a capital letter; its accessors are still
     * getContextTypeId and setContextTypeId.
     */
    private String ContextTypeId;
    private String meetId;
    private String meetType;

    public String getArticleId() {
        return articleId;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerImgPath() {
        return bannerImgPath;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContextTypeId() {
        return ContextTypeId;
    }

    public String getCtime() {
        return ctime;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getMeetId() {
        return meetId;
    }

    public String getMeetType() {
        return meetType;
    }

    public String getService() {
        return service;
    }

    public String getSociety() {
        return society;
    }

    /**
     * Returns the stored order value as is; no sorting happens in this class.
     */
    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerImgPath(String bannerImgPath) {
        this.bannerImgPath = bannerImgPath;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContextTypeId(String contextTypeId) {
        // The parameter name differs from the field only in case, so this bare assignment writes
        // the field without needing this.
        ContextTypeId = contextTypeId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
