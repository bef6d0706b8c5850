/*
 * Holds one article-style list item that ORMLite maps to the article_info table and that can also
 * be passed around as a Serializable object. Two static factories build an item from a chapter
 * record or a recommendation record by copying chosen fields one by one, and any field a factory
 * skips keeps its Java default (null, 0 or false). A family of static readers pulls single media
 * values out of filePath, which holds JSON-like text. Each reader first checks whether that text
 * contains "aliyun" to pick which keys apply, then hands a quoted key to getString, which slices
 * the value out by index arithmetic. The remaining members are plain accessors over the stored
 * fields.
 */
package com.solrolin.doctor.ui.learning.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "article_info")
public class ListDetailEntity implements Serializable{
    /**
     * articeId and articeType are stored apart from articleId and articleType further down.
     * recommendToListDatil writes the id into articeId, while chapterToListDatil writes articleId,
     * so code reading an id must use the field that matches the item's source.
     */
    @DatabaseField
    private String articeId;
    @DatabaseField
    private String articeType;
    @DatabaseField
    private String browseId;
    @DatabaseField
    private String collectionId;
    @DatabaseField
    private String collectionTargetId;
    @DatabaseField
    private String collectionUserId;
    @DatabaseField
    private String service;
    @DatabaseField
    private String url;
    @DatabaseField
    private int row;
    @DatabaseField
    private int sectionTotal;
    @DatabaseField
    private String aliyunCoverUrl;
    @DatabaseField
    private String aliyunVideoId;
    @DatabaseField
    private String articleAuthor;
    @DatabaseField
    private String articleContext;
    @DatabaseField
    private String articleId;
    @DatabaseField
    private String articleTitle;
    @DatabaseField
    private int articleType;
    @DatabaseField
    private String articleTitleImg;
    @DatabaseField
    private String authorCity;
    @DatabaseField
    private String authorPhone;
    @DatabaseField
    private String authorPhoto;
    @DatabaseField
    private String authorUnit;
    @DatabaseField
    private int browseNum;
    /**
     * commentNum is a long, and two setCommentNum overloads exist (int and long); an int argument
     * is widened on assignment.
     */
    @DatabaseField
    private long commentNum;
    @DatabaseField
    private int isDel;
    @DatabaseField
    private int isNeedPay;
    @DatabaseField
    private int isPay;
    @DatabaseField
    private int needPayDiamonds;
    /**
     * payDiamondsNum is boxed, so it stays null until set, unlike the int needPayDiamonds which
     * starts at 0. Both factories write the same source value into both fields.
     */
    @DatabaseField
    private Integer payDiamondsNum;
    @DatabaseField
    private int shareNum;
    @DatabaseField
    private String releaseTime;
    @DatabaseField
    private String sourceExplanation;
    @DatabaseField
    private String subjectId;
    @DatabaseField
    private String subjectId1;
    @DatabaseField
    private String subjectName;
    @DatabaseField
    private String subjectName1;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String userToken;
    /**
     * filePath carries the JSON-like media description that getString parses. Every static reader
     * calls contains on it first, so a null filePath makes any of them throw NullPointerException.
     */
    @DatabaseField
    private String filePath;
    /**
     * ORMLite takes the column name from the field name by default, so this column is spelled with
     * a capital C. The accessors getContextTypeId and setContextTypeId hide that spelling from
     * callers.
     */
    @DatabaseField
    private String ContextTypeId;
    @DatabaseField
    private String contextTypeName;
    @DatabaseField
    private String isDel1;
    @DatabaseField
    private int playNum;
    @DatabaseField
    private String meetId;
    @DatabaseField
    private String meetName;
    @DatabaseField
    private String meetPlace;
    @DatabaseField
    private String meetStartDate;
    @DatabaseField
    private String meetEndDate;
    @DatabaseField
    private String meetType;
    @DatabaseField
    private int likeNum;

    @DatabaseField
    private String imgPath;

    private List<LearningDetailMediaImage> images;

    private LearningDetailMediaVideo video;

    private LearningDetailMediaAliyunVideo aliyunVideo;
    private List<LearningDetailMediaImage> titles;
    /**
     * isCheck and isRefreshItem are persisted columns, so a selection or refresh flag set in
     * memory is saved along with the article data when the object is stored.
     */
    @DatabaseField
    private boolean isCheck = false;
    @DatabaseField
    private boolean isRefreshItem = false;
    @DatabaseField
    private boolean isFollow;
    @DatabaseField
    private boolean isChapter;

    @DatabaseField
    private String specialSource;
    @DatabaseField
    private String specialType;
    @DatabaseField
    private String specialTitle;
    @DatabaseField
    private String specialBrief;
    @DatabaseField
    private String recordTime;
    @DatabaseField
    private String society;
    @DatabaseField
    private int type;
    @DatabaseField
    private boolean involved;//该用户是否参与该活动
    @DatabaseField
    private String creationTime;
    @DatabaseField
    private String updateTime;
    @DatabaseField
    private String coverImg;
    @DatabaseField
    private int isToExamine;
    @DatabaseField
    private boolean isOverdue;
    @DatabaseField
    private boolean collection;
    @DatabaseField
    private String cityPath;
    @DatabaseField
    private String id;
    /**
     * isRead is kept as an int; the boolean isRead() accessor treats only the value 1 as read.
     */
    @DatabaseField
    private int isRead;

    @DatabaseField
    private String reason;

    @DatabaseField
    private String recordContext;

    @DatabaseField
    private String validityDate;

    @DatabaseField
    private String unitName;

    @DatabaseField
    private String unitId;

    @DatabaseField
    private String toExamineTime;

    @DatabaseField
    private boolean isCollection;

    /**
     * isSelected is a boxed Integer that stays null until set, so callers that unbox it must
     * handle null.
     */
    @DatabaseField
    private Integer isSelected;

    /**
     * The empty constructor leaves every field at its default; ORMLite relies on a no-argument
     * constructor to create objects when reading rows.
     */
    public ListDetailEntity() {
    }

    /**
     * Builds an item from a chapter record by copying fields one by one. The chapter id goes into
     * articleId (not articeId), its path into filePath, and its collection and follow flags into
     * isCollection and isFollow.
     */
    public static ListDetailEntity chapterToListDatil(SpecialChapterInfo item){
        ListDetailEntity listDetailEntity = new ListDetailEntity();
        listDetailEntity.setArticleId(item.getId());
        listDetailEntity.setFilePath(item.getPath());
        listDetailEntity.setArticleType(item.getArticleType());
        listDetailEntity.setIsCollection(item.isCollection());
        listDetailEntity.setFollow(item.isFollow());
        //作者信息
        listDetailEntity.setArticleAuthor(item.getAuthorInfos().getArticleAuthor());
        // getAuthorInfos() is dereferenced on each author line here and again for the unit and
        // user name below, so a chapter whose author record is null makes this factory throw
        // NullPointerException.
        listDetailEntity.setAuthorPhone(item.getAuthorInfos().getAuthorPhone());
        listDetailEntity.setAuthorPhoto(item.getAuthorInfos().getAuthorPhoto());
        listDetailEntity.setUserId(item.getAuthorInfos().getUserId());
        //内容信息
        listDetailEntity.setArticleContext(item.getArticleContext());
        // The item title is taken from the chapter title, not from an article title on the
        // chapter.
        listDetailEntity.setArticleTitle(item.getChapterTitle());
        listDetailEntity.setArticleTitleImg(item.getArticleTitleImg());
        listDetailEntity.setAuthorUnit(item.getAuthorInfos().getAuthorUnit());
        // intValue() turns the boxed count into an int, so the setCommentNum(int) overload is
        // chosen. A count above Integer.MAX_VALUE wraps, and a null count throws
        // NullPointerException.
        listDetailEntity.setCommentNum(item.getCommentNum().intValue());
        listDetailEntity.setBrowseNum(item.getBrowseNum());
        listDetailEntity.setContextTypeId(item.getContextTypeId());
        listDetailEntity.setIsDel(item.getIsDel());
        listDetailEntity.setIsNeedPay(item.getIsNeedPay());
        listDetailEntity.setIsPay(item.getIsPay());
        // The same source value goes into both diamond fields, so needPayDiamonds and
        // payDiamondsNum match on chapter-built items.
        listDetailEntity.setNeedPayDiamonds(item.getPayDiamondsNum());
        listDetailEntity.setPayDiamondsNum(item.getPayDiamondsNum());
        listDetailEntity.setShareNum(item.getShareNum());
        // releaseTime is filled from the chapter's creation time; creationTime on this object is
        // left null.
        listDetailEntity.setReleaseTime(item.getCreationTime());
        listDetailEntity.setSourceExplanation(item.getSourceExplanation());
        listDetailEntity.setSubjectId(item.getSubjectId());
        // subjectName is filled from the chapter's submajor name, while subjectId comes from the
        // chapter's subject id.
        listDetailEntity.setSubjectName(item.getSubmajorName());
        // userName repeats the author name because the chapter record is read only for the article
        // author here.
        listDetailEntity.setUserName(item.getAuthorInfos().getArticleAuthor());
        return listDetailEntity;
    }

    /**
     * Builds an item from a recommendation record. Unlike the chapter factory, it writes the id
     * into articeId and leaves articleContext, isDel, sourceExplanation, subjectId, subjectName,
     * isCollection and isFollow at their defaults.
     */
    public static ListDetailEntity recommendToListDatil(RecommendInfo item){
        ListDetailEntity listDetailEntity = new ListDetailEntity();
        listDetailEntity.setArticeId(item.getArticleId());
        listDetailEntity.setFilePath(item.getFilePath());
        listDetailEntity.setArticleType(item.getArticleType());
        //作者信息
        listDetailEntity.setArticleAuthor(item.getArticleAuthor());
        listDetailEntity.setAuthorPhone(item.getAuthorPhone());
        listDetailEntity.setAuthorPhoto(item.getAuthorPhoto());
        listDetailEntity.setUserId(item.getUserId());
        //内容信息
        listDetailEntity.setArticleTitle(item.getArticleTitle());
        listDetailEntity.setArticleTitleImg(item.getArticleTitleImg());
        listDetailEntity.setAuthorUnit(item.getAuthorUnit());
        // As in the chapter factory, intValue() narrows the comment count to int and a null count
        // throws NullPointerException.
        listDetailEntity.setCommentNum(item.getCommentNum().intValue());
        listDetailEntity.setBrowseNum(item.getBrowseNum());
        listDetailEntity.setContextTypeId(item.getContextTypeId());
        listDetailEntity.setIsNeedPay(item.getIsNeedPay());
        listDetailEntity.setIsPay(item.getIsPay());
        listDetailEntity.setNeedPayDiamonds(item.getNeedPayDiamonds());
        // needPayDiamonds from the recommendation feeds both diamond fields, so they always match
        // on items built here.
        listDetailEntity.setPayDiamondsNum(item.getNeedPayDiamonds());

        listDetailEntity.setShareNum(item.getShareNum());
        listDetailEntity.setReleaseTime(item.getReleaseTime());
        // userName is set to the article author's name, the same value as articleAuthor.
        listDetailEntity.setUserName(item.getArticleAuthor());
        return listDetailEntity;
    }

    /**
     * Reads imgUrl only when filePath does not mention "aliyun"; for Aliyun-described media it
     * returns an empty string.
     */
    public static String getImgUrl(ListDetailEntity item){
        if(!item.getFilePath().contains("aliyun")){
            return getString(item,"\"imgUrl\":\"");
        }else {
            return "";
        }

    }

    /**
     * The opposite test of getImgUrl: aliyunFileName is read only when filePath contains "aliyun",
     * and "" is returned otherwise.
     */
    public static String getAliyunFileName(ListDetailEntity item){
        if(item.getFilePath().contains("aliyun")){
            return getString(item,"\"aliyunFileName\":\"");
        }else {
            return "";
        }
    }

    /**
     * visualPath is read from non-Aliyun filePath text only; Aliyun text gives "".
     */
    public static String getVisualPath(ListDetailEntity item){
        if(!item.getFilePath().contains("aliyun")){
            return getString(item,"\"visualPath\":\"");
        }else {
            return "";
        }
    }
    /**
     * The key ends after the colon without an opening quote because the duration is an unquoted
     * number; the "uration" branch of getString handles that form.
     */
    public static String getDuration(ListDetailEntity itme){
        if(!itme.getFilePath().contains("aliyun")){
            return getString(itme,"\"duration\":");
        }else {
            return "";
        }
    }

    /**
     * "aliyunDuration" also contains "uration", so getString parses it as an unquoted number in
     * the same way as duration.
     */
    public static String getAliyunDuration(ListDetailEntity itme){
        if(itme.getFilePath().contains("aliyun")){
            return getString(itme,"\"aliyunDuration\":");
        }else {
            return "";
        }
    }

    // Extracts the value following the given key from the JSON-like filePath text
    public static String getString(ListDetailEntity item,String key){
        // The key already includes the surrounding quotes and colon, so the value begins right
        // after it; a key missing from filePath gives -1 from indexOf and the offsets no longer
        // point at a value.
        String result = "";
        // Keys containing "uration" mark numeric values that end at a comma or closing brace
        // instead of a quote.
        if(key.contains("uration")){
            int pos = item.getFilePath().indexOf(key)+key.length();
            // The tail from the value to just before the last character decides the terminator.
            // For {"duration":35,"imgUrl":"a.jpg"} the tail holds a comma, so the value ends at
            // the first comma after pos and the result is 35.
            result = item.getFilePath().substring(pos,item.getFilePath().length()-1);
            int lastPos = 0;
            if(result.contains(",")){
                lastPos = item.getFilePath().indexOf(",",pos);
            }else{
                // For {"imgUrl":"a.jpg","duration":35} the tail is "35" with no comma, so the
                // value ends at the closing brace and the result is again 35.
                lastPos = item.getFilePath().indexOf("}",pos);
            }
            result = item.getFilePath().substring(pos,lastPos);
        }else{
            int pos = item.getFilePath().indexOf(key)+key.length();
            // String values run to the next double quote after pos. For "imgUrl":"a.jpg" the slice
            // between the key's opening quote and the next quote is a.jpg.
            int lastPos = item.getFilePath().indexOf("\"",pos);
            // Of the keys passed by the readers here, only the aliyunCoverUrl key contains
            // "overUrl". Its backslashes are removed, so an escaped value such as a\/b.jpg comes
            // back as a/b.jpg.
            if(key.contains("overUrl")){
                result = item.getFilePath().substring(pos,lastPos).replace("\\","");
            }else{
                result = item.getFilePath().substring(pos,lastPos);
            }
        }
        return result;
    }

    public String getAliyunCoverUrl() {
        return aliyunCoverUrl;
    }

    public LearningDetailMediaAliyunVideo getAliyunVideo() {
        return aliyunVideo;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public String getArticeId() {
        return articeId;
    }

    public String getArticeType() {
        return articeType;
    }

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

    public int getArticleType() {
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

    public String getAuthorUnit() {
        return authorUnit;
    }

    public String getBrowseId() {
        return browseId;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public String getCityPath() {
        return cityPath;
    }


    /**
     * collection and isCollection are two separate stored booleans; the chapter factory sets
     * isCollection, and this getter returns only collection.
     */
    public boolean getCollection() {
        return collection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getCollectionTargetId() {
        return collectionTargetId;
    }

    public String getCollectionUserId() {
        return collectionUserId;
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

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public List<LearningDetailMediaImage> getImages() {
        return images;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getIsDel1() {
        return isDel1;
    }

    public int getIsNeedPay() {
        return isNeedPay;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsToExamine() {
        return isToExamine;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getMeetEndDate() {
        return meetEndDate;
    }

    public String getMeetId() {
        return meetId;
    }

    public String getMeetName() {
        return meetName;
    }

    public String getMeetPlace() {
        return meetPlace;
    }

    public String getMeetStartDate() {
        return meetStartDate;
    }

    public String getMeetType() {
        return meetType;
    }

    public int getNeedPayDiamonds() {
        return needPayDiamonds;
    }

    public Integer getPayDiamondsNum() {
        return payDiamondsNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getReason() {
        return reason;
    }

    public String getRecordContext() {
        return recordContext;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getRow() {
        return row;
    }

    public int getSectionTotal() {
        return sectionTotal;
    }

    public String getService() {
        return service;
    }

    public int getShareNum() {
        return shareNum;
    }

    public String getSociety() {
        return society;
    }

    public String getSourceExplanation() {
        return sourceExplanation;
    }

    public String getSpecialBrief() {
        return specialBrief;
    }

    public String getSpecialSource() {
        return specialSource;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public String getSpecialType() {
        return specialType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectId1() {
        return subjectId1;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectName1() {
        return subjectName1;
    }

    public List<LearningDetailMediaImage> getTitles() {
        return titles;
    }

    public String getToExamineTime() {
        return toExamineTime;
    }

    public int getType() {
        return type;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public LearningDetailMediaVideo getVideo() {
        return video;
    }

    public boolean isChapter() {
        return isChapter;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isInvolved() {
        return involved;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    /**
     * Maps the stored int to a boolean: 1 gives true, and 0 or any other value gives false.
     */
    public boolean isRead() {
        if(isRead==1) return true;
        else return false;
    }

    public boolean isRefreshItem() {
        return isRefreshItem;
    }

    /**
     * Returns the boxed value as stored, so the result is null when setIsSelected was never
     * called.
     */
    public Integer isSelected() {
        return isSelected;
    }

    public void setAliyunCoverUrl(String aliyunCoverUrl) {
        this.aliyunCoverUrl = aliyunCoverUrl;
    }

    public void setAliyunVideo(LearningDetailMediaAliyunVideo aliyunVideo) {
        this.aliyunVideo = aliyunVideo;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public void setArticeId(String articeId) {
        this.articeId = articeId;
    }

    public void setArticeType(String articeType) {
        this.articeType = articeType;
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

    public void setArticleType(int articleType) {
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

    public void setAuthorUnit(String authorUnit) {
        this.authorUnit = authorUnit;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setChapter(boolean chapter) {
        isChapter = chapter;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCityPath(String cityPath) {
        this.cityPath = cityPath;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCollectionTargetId(String collectionTargetId) {
        this.collectionTargetId = collectionTargetId;
    }

    public void setCollectionUserId(String collectionUserId) {
        this.collectionUserId = collectionUserId;
    }

    /**
     * The int is widened to long on assignment; both factories reach this overload because they
     * pass an int.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContextTypeId(String contextTypeId) {
        ContextTypeId = contextTypeId;
    }

    public void setContextTypeName(String contextTypeName) {
        this.contextTypeName = contextTypeName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<LearningDetailMediaImage> images) {
        this.images = images;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setInvolved(boolean involved) {
        this.involved = involved;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsDel1(String isDel1) {
        this.isDel1 = isDel1;
    }

    public void setIsNeedPay(int isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsToExamine(int isToExamine) {
        this.isToExamine = isToExamine;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setMeetEndDate(String meetEndDate) {
        this.meetEndDate = meetEndDate;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public void setMeetPlace(String meetPlace) {
        this.meetPlace = meetPlace;
    }

    public void setMeetStartDate(String meetStartDate) {
        this.meetStartDate = meetStartDate;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public void setNeedPayDiamonds(int needPayDiamonds) {
        this.needPayDiamonds = needPayDiamonds;
    }

    public void setOverdue(boolean overdue) {
        isOverdue = overdue;
    }

    public void setPayDiamondsNum(Integer payDiamondsNum) {
        this.payDiamondsNum = payDiamondsNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecordContext(String recordContext) {
        this.recordContext = recordContext;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRefreshItem(boolean refreshItem) {
        isRefreshItem = refreshItem;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSectionTotal(int sectionTotal) {
        this.sectionTotal = sectionTotal;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setSourceExplanation(String sourceExplanation) {
        this.sourceExplanation = sourceExplanation;
    }

    public void setSpecialBrief(String specialBrief) {
        this.specialBrief = specialBrief;
    }

    public void setSpecialSource(String specialSource) {
        this.specialSource = specialSource;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectId1(String subjectId1) {
        this.subjectId1 = subjectId1;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectName1(String subjectName1) {
        this.subjectName1 = subjectName1;
    }

    public void setTitles(List<LearningDetailMediaImage> titles) {
        this.titles = titles;
    }

    public void setToExamineTime(String toExamineTime) {
        this.toExamineTime = toExamineTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public void setVideo(LearningDetailMediaVideo video) {
        this.video = video;
    }

    /**
     * This static overload reads aliyunCoverUrl from the filePath text, while the instance getter
     * getAliyunCoverUrl() returns the stored aliyunCoverUrl field; the two can differ. Non-Aliyun
     * text gives "".
     */
    public static String getAliyunCoverUrl(ListDetailEntity item){
        if(item.getFilePath().contains("aliyun")){
            return getString(item,"\"aliyunCoverUrl\":\"");
        }else {
            return "";
        }

    }

    /**
     * Like getAliyunCoverUrl above, this parses filePath and is independent of the stored
     * aliyunVideoId field returned by the instance getter.
     */
    public static String getAliyunVideoId(ListDetailEntity item){
        if(item.getFilePath().contains("aliyun")){
            return getString(item,"\"aliyunVideoId\":\"");
        }else {
            return "";
        }
    }

    /**
     * Stores the count at full long width, with no narrowing as in the int overload.
     */
    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Only isRefreshItem is set; every other field keeps its Java default.
     */
    public ListDetailEntity(boolean isRefreshItem) {
        this.isRefreshItem = isRefreshItem;
    }
}
