/*
 * Describes one media item as a flat serializable bean. It holds image dimensions and several URL
 * and path strings, the file extension, size and md5, and video ids, including the same five
 * Aliyun fields as LearningDetailMediaAliyunVideo. It only stores values: nothing here derives one
 * field from another or checks that they agree.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningDetailMediaImage implements Serializable{
    /**
     * These five fields repeat LearningDetailMediaAliyunVideo's fields by name and type. The two
     * classes share no supertype, so moving values between them means copying each field
     * separately.
     */
    private String aliyunCoverUrl;
    private double aliyunDuration;
    private String aliyunFileName;
    private String aliyunResVideoId;
    private String aliyunVideoId;
    private String ext;
    /**
     * fileSize is a long and reads 0 when unset. This class does not state its unit.
     */
    private long fileSize;
    /**
     * width and height are Integer, so either can be null when dimensions are unknown. Computing
     * an aspect ratio needs a null check before unboxing, and int division truncates, for example
     * 1920 / 1080 gives 1 rather than about 1.78.
     */
    private Integer height;
    /**
     * imgRealPath, imgUrl, visualPath and neteaseUrl are independent strings; this class does not
     * choose between them.
     */
    private String imgRealPath;
    private String imgUrl;
    /**
     * md5 is stored as a plain string; nothing here computes or verifies it.
     */
    private String md5;
    private String neteaseUrl;
    private String videoId;
    private String visualPath;
    private Integer width;

    public String getAliyunCoverUrl() {
        return aliyunCoverUrl;
    }

    public double getAliyunDuration() {
        return aliyunDuration;
    }

    public String getAliyunFileName() {
        return aliyunFileName;
    }

    public String getAliyunResVideoId() {
        return aliyunResVideoId;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public String getExt() {
        return ext;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Integer getHeight() {
        return height;
    }

    public String getImgRealPath() {
        return imgRealPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getNeteaseUrl() {
        return neteaseUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVisualPath() {
        return visualPath;
    }

    public Integer getWidth() {
        return width;
    }

    public void setAliyunCoverUrl(String aliyunCoverUrl) {
        this.aliyunCoverUrl = aliyunCoverUrl;
    }

    public void setAliyunDuration(double aliyunDuration) {
        this.aliyunDuration = aliyunDuration;
    }

    public void setAliyunFileName(String aliyunFileName) {
        this.aliyunFileName = aliyunFileName;
    }

    public void setAliyunResVideoId(String aliyunResVideoId) {
        this.aliyunResVideoId = aliyunResVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeteaseUrl(String neteaseUrl) {
        this.neteaseUrl = neteaseUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVisualPath(String visualPath) {
        this.visualPath = visualPath;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
