/*
 * Serializable user record for the messaging side. It carries user and account ids, name, head
 * image, a user type, hospital and section names and ids, a job title, a boxed Integer code and a
 * selection flag, all private with getters and setters. FriendVo.nimUserExtToFv turns one into a
 * FriendVo, copying every field except code and isSelect.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class IMAI implements Serializable{

    private String userId;
    private String name;
    private String accountId;
    private String headImg;
    private String type;//nim中用户类型
    private String account;
    private String hospName;
    private String secName;
    private String jobTitle;
    /**
     * code is a boxed Integer, so it is null until set and getCode can return null. Unboxing it
     * without a null check throws NullPointerException.
     */
    private Integer code;
    private boolean isSelect = false;//是否选中
    /**
     * secId and hospId pair with secName and hospName; the FriendVo conversion maps secId to
     * sectionId and secName to section.
     */
    private String secId;
    private String hospId;

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public Integer getCode() {
        return code;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public String getSecId() {
        return secId;
    }

    public String getSecName() {
        return secName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
