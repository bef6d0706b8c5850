/*
 * Serializable holder for one banner entry, with its image paths, link, text content, type strings
 * and numeric fields for clicks, ordering and state. It has only the default constructor, so every
 * field starts as null until a setter fills it.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class Banner implements Serializable {
    private String appType;
    private String bannerType;
    /**
     * The numeric fields are all boxed Integers, so any of them can be null; unboxing them without
     * a check throws.
     */
    private Integer clickNum;
    private String content;
    private String contentType;
    private String id;
    private String imgRealPath;
    private String imgUrl;
    /**
     * An Integer rather than a boolean, so its getter is getIsDelete and any value other than what
     * callers test for passes through unchanged.
     */
    private Integer isDelete;
    private String linkUrl;
    private String remark;
    /**
     * Both sequence and weight are plain values; this class has no comparison or sorting of its
     * own.
     */
    private Integer sequence;
    private Integer status;
    /**
     * Its name starts with a capital letter, and the accessors are getTSharding and setTSharding.
     */
    private String TSharding;
    private String title;
    private Integer weight;

    public String getAppType() {
        return appType;
    }

    public String getBannerType() {
        return bannerType;
    }

    public Integer getClickNum() {
        return clickNum;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public String getImgRealPath() {
        return imgRealPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTSharding() {
        return TSharding;
    }

    public String getTitle() {
        return title;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTSharding(String TSharding) {
        this.TSharding = TSharding;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
