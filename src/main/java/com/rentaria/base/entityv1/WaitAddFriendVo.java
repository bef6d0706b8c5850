package com.rentaria.base.entityv1;

import java.io.Serializable;

/**
 * A friend request waiting for this doctor: who sent it (tarType is the sender's IM account
 * type), when, its text and remark, and its status (1 to 4; 3 once agreed).
 */
public class WaitAddFriendVo implements Serializable {

    private String userId;
    private String accountId;
    private String account;
    private String name;
    private String headImg;
    private String tarType;
    private String jobTitle;
    private String hospName;
    private String section;
    private int status;
    private String date;
    private String content;
    private String remark;

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTarType() {
        return tarType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getHospName() {
        return hospName;
    }

    public String getSection() {
        return section;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
