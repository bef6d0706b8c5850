/*
 * Question-order record with private fields for content, images, order number, submitter details,
 * solve type, status and two expiry times. Only the two expiry times and the status have getters
 * and setters.
 */
package com.rentaria.base.entityv1;

public class FDQquestiongInfo {
    private String content;
    private long expireTime;
    private String haveIllness;
    private String imgArray;
    private long orderExpireTime;
    private String orderNo;
    private String qeustionId;
    private String solveType;
    /**
     * status is a plain int defaulting to 0. FDQuesStatus lists int order-status codes from 1 to
     * 11, none of which is 0.
     */
    private int status;
    private String submitUserAccid;
    private String submitUserHeadImg;
    private String submitUserId;
    private String submitUserName;
    private String submitUserSex;

    public long getExpireTime() {
        return expireTime;
    }

    public long getOrderExpireTime() {
        return orderExpireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setOrderExpireTime(long orderExpireTime) {
        this.orderExpireTime = orderExpireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
