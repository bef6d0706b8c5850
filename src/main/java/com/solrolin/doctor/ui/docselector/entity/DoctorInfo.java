/*
 * Serializable data holder for one doctor: profile and rating fields, hospital and section ids,
 * plus list-selection state (isSelected, selectType, isFF), a first-letter field and a section
 * name. All state is in private fields reached through getters and setters, and only the two
 * argument-taking constructors set more than one field at once. getHospName and getSection turn a
 * null or empty value into an empty string. Every other getter returns exactly what was stored,
 * null included.
 */
package com.solrolin.doctor.ui.docselector.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DoctorInfo implements Serializable {

    /**
     * Three distinct values meant for selectType. Nothing in this class checks that selectType
     * holds one of them, so setSelectType accepts any int.
     */
    public static final int TYPE_SELECTED = 17;
    public static final int TYPE_UNSELECTED = 18;
    public static final int TYPE_ADDED = 19;

    private String account;
    private String address;
    private int bannerCount;
    private int evaluateCount;
    private int evaluateScore;
    private int flowerCount;
    private String headImg;
    private String hospName;
    private String intro;
    private String jobTitle;
    private String name;
    private String register;
    private int status;
    private String tag;
    private String type;
    private String userId;

    private String hospId;            // 医院ID
    private String sectionId;        // 科室ID
    private String accountId;


    private boolean isSelected = false;        // 是否被选中
    /**
     * Starts as TYPE_UNSELECTED, so a new object counts as unselected until setSelectType is
     * called. It is stored apart from isSelected, and this class never keeps the two in step.
     */
    private int selectType= TYPE_UNSELECTED;            // 当前处于的类型
    private boolean isFF=false;        // 是否是我的好友

    private String firstLetterOfName;        // 名字的首字母
    private String section;            // 当前所处的科室

    /**
     * Leaves every field at its Java default (null, 0, false) apart from the initialised
     * selectType, isSelected and isFF; callers fill it through setters.
     */
    public DoctorInfo() {
    }

    public String getAccount() {
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAddress() {
        return address;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public int getEvaluateScore() {
        return evaluateScore;
    }

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        // A null or empty hospital name comes back as "", so callers can display or concatenate
        // the result without a null check.
        if (TextUtils.isEmpty(hospName)) {
            return "";
        }
        return hospName;
    }

    public String getIntro() {
        return intro;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public String getRegister() {
        return register;
    }

    public String getSection() {
        // Same null-to-empty rule as getHospName, so an unset section reads as "" rather than
        // null.
        if (TextUtils.isEmpty(section)) {
            return "";
        }
        return section;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getSelectType() {
        return selectType;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFF() {
        return isFF;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setEvaluateScore(int evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public void setFF(boolean FF) {
        isFF = FF;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets only the six listed fields. accountId, hospId, sectionId and the counts keep their
     * defaults (null or 0), and selectType stays TYPE_UNSELECTED.
     */
    public DoctorInfo(String userId, String name, String headImg, String hospName, String jobTitle, String section) {
        this.userId = userId;
        this.name = name;
        this.headImg = headImg;
        this.hospName = hospName;
        this.jobTitle = jobTitle;
        this.section = section;
    }
    /**
     * Leaves hospName and section null, which getHospName and getSection still report as "".
     * jobTitle and the other profile fields stay null.
     */
    public DoctorInfo(String userId,String accountId, String name, String headImg) {
        this.userId = userId;
        this.accountId=accountId;
        this.name = name;
        this.headImg = headImg;
    }
}
