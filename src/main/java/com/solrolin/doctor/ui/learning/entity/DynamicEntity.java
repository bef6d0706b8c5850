/*
 * Describes a user post, with its type, text, video URL, image URLs, a city and a location.
 * Nothing in the class ties type to the content fields, so a reader must check type and still
 * allow videoUrl or imgUrls to be null.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;
import java.util.List;

public class DynamicEntity implements Serializable{
    private int type; //类型（1.视频动态，2图片动态，3纯文动态

    private String aulthCity;
    private String content;
    private String videoUrl;
    /**
     * Stored and returned as the same reference, so edits made through the getter change this
     * object.
     */
    private List<String> imgUrls;
    private String location;

    public String getAulthCity() {
        return aulthCity;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAulthCity(String aulthCity) {
        this.aulthCity = aulthCity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
