/*
 * Holds three counts for one user: users following them (beFollowCount), users they follow
 * (followCount) and their dynamic posts. All start at 0, so an unset count reads the same as a
 * real zero.
 */
package com.solrolin.doctor.ui.learning.entity;

public class FansAndAttentionNumEntity {
    private int beFollowCount;
    private int dynamicCount;
    private int followCount;

    public int getBeFollowCount() {
        return beFollowCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setBeFollowCount(int beFollowCount) {
        this.beFollowCount = beFollowCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
