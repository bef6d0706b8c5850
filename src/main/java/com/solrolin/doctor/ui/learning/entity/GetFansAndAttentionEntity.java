/*
 * One entry of a follow list, describing both sides of a follow: the user and the followed user,
 * each with id, name, photo and unit, plus a followType code and two flags.
 */
package com.solrolin.doctor.ui.learning.entity;

public class GetFansAndAttentionEntity {
    private String beFollowUserId;
    private String beFollowUserName;
    private String beFollowUserPhoto;
    private String userId;
    private String userName;
    private String userPhoto;
    private String userUnit;
    private String beFollowUserUnit;
    /**
     * Int code with no range check; 0 when not set.
     */
    private int followType;
    /**
     * Because the field starts with "is", its accessors are isFollow and setFollow, so JavaBeans
     * introspection sees a property called follow.
     */
    private boolean isFollow;
    /**
     * Kept apart from isFollow and not checked against it, so mutualFollow true with isFollow
     * false is accepted.
     */
    private boolean mutualFollow;

    public String getBeFollowUserId() {
        return beFollowUserId;
    }

    public String getBeFollowUserName() {
        return beFollowUserName;
    }

    public String getBeFollowUserPhoto() {
        return beFollowUserPhoto;
    }

    public String getBeFollowUserUnit() {
        return beFollowUserUnit;
    }

    public int getFollowType() {
        return followType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserUnit() {
        return userUnit;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isMutualFollow() {
        return mutualFollow;
    }

    public void setBeFollowUserId(String beFollowUserId) {
        this.beFollowUserId = beFollowUserId;
    }

    public void setBeFollowUserName(String beFollowUserName) {
        this.beFollowUserName = beFollowUserName;
    }

    public void setBeFollowUserPhoto(String beFollowUserPhoto) {
        this.beFollowUserPhoto = beFollowUserPhoto;
    }

    public void setBeFollowUserUnit(String beFollowUserUnit) {
        this.beFollowUserUnit = beFollowUserUnit;
    }

    /**
     * Writes the isFollow field; both flags stay false until set.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public void setMutualFollow(boolean mutualFollow) {
        this.mutualFollow = mutualFollow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserUnit(String userUnit) {
        this.userUnit = userUnit;
    }
}
