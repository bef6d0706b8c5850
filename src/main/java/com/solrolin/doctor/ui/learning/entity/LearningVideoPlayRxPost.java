/*
 * Carries a video message: a type code and, from the three-argument constructor, a video id and a
 * list position.
 */
package com.solrolin.doctor.ui.learning.entity;

public class LearningVideoPlayRxPost {
    public static final int POST_VIDEO_FULL_TO_LIST = 1;
    private int postType;

    private String videoId;

    private int position;

    /**
     * With only a type code, videoId stays null and position stays 0, which cannot be told apart
     * from a real position 0.
     */
    public LearningVideoPlayRxPost(int postType) {
        this.postType = postType;
    }

    public LearningVideoPlayRxPost(int postType, String videoId, int position) {
        this.postType = postType;
        this.videoId = videoId;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getPostType() {
        return postType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
