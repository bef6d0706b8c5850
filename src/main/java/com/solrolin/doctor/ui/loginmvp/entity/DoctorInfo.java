/*
 * Holds a doctor's account, hospital, section and profile data, plus counters, a price and token
 * strings, as a mutable Serializable bean; LoginInfoVo carries one as its userInfo. Every accessor
 * reads or writes its field directly with no checks or conversion. Several fields look alike but
 * are stored separately, and setting one never updates its partner, so callers must read the same
 * field the producer filled.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

public class DoctorInfo implements Serializable {

    private String userId;
    /**
     * Kept apart from hospitalId; setHospId does not touch hospitalId, nor does setHospitalId
     * touch this one.
     */
    private String hospId;
    private String hospName;
    private String hospitalId;
    private String sectionId;
    private String section;
    private String idCard;
    private String jobTitle;
    /**
     * Stored as given; nothing here derives it from realName or name, so it goes stale if only
     * those are changed.
     */
    private String firstLetterOfName;
    /**
     * Independent of token further down; getAccessToken and getToken read different fields, either
     * of which can be null.
     */
    private String accessToken;
    private String tag;
    /**
     * Separate from name; neither setter fills the other.
     */
    private String realName;
    private String name;
    private String sex;
    private String account;
    /**
     * Stored apart from headImageUrl; the two can hold different values, or one may be null.
     */
    private String headImg;
    private String headImageUrl;
    private String intro;
    public String pwd;
    /**
     * The counters, evaluateScore, price and useStatus are boxed types that start as null, so
     * assigning a getter's result to an int or double before a null check throws
     * NullPointerException.
     */
    private Integer treatmentCount;
    private Integer evaluateCount;
    /**
     * An Integer, so any score must be whole; there is no range check.
     */
    private Integer evaluateScore;
    /**
     * A boxed Double, unlike the primitive double price in BaseDocInfo, so an unset price is null
     * here rather than 0.0.
     */
    private Double price;
    private Integer answerCount;
    private Integer patientCount;
    private Integer registrationCount;
    /**
     * Stored as given; no value range is enforced here.
     */
    private Integer useStatus;
    private String linkphone;
    private String token;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Returns the Integer as stored, possibly null; unbox only after a null check, and compare
     * with equals, since == on two Integer objects compares references.
     */
    public Integer getTreatmentCount() {
        return treatmentCount;
    }

    public void setTreatmentCount(Integer treatmentCount) {
        this.treatmentCount = treatmentCount;
    }

    public Integer getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public Integer getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(Integer evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public Integer getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(Integer patientCount) {
        this.patientCount = patientCount;
    }

    public Integer getRegistrationCount() {
        return registrationCount;
    }

    public void setRegistrationCount(Integer registrationCount) {
        this.registrationCount = registrationCount;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }
}
