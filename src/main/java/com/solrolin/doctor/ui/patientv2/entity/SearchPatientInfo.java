/*
 * Serializable patient profile, filled partly through its eight-argument constructor and partly
 * through setters. The birth date exists twice: birthdayStr, a string set only by the constructor,
 * and birthday, a long set only by setBirthday. getBirthdayString formats the long, never the
 * string. Fields the constructor skips stay null, or 0 for birthday, until their setters run.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import com.rentaria.util.date.DateUtils;

import java.io.Serializable;


public class SearchPatientInfo implements Serializable {


    private String userId;
    private String account;
    private String realName;
    private long birthday;
    private String sex;
    private String headImageUrl;
    private String linkphone;
    private String firstLetterOfName;
    private String startPharmacy;
    private String register;
    private String registerType;
    private String guardian;
    private String guardianLinkphone;
    private String birthdayStr;
    private String address;
    private String idCard;
    private String area;


    /**
     * All eight parameters are strings in an order that differs from the field order (account,
     * birthdayStr, realName, sex, linkphone, address, idCard, area), so swapped arguments compile
     * unnoticed. userId, headImageUrl, firstLetterOfName, startPharmacy, register, registerType,
     * guardian, guardianLinkphone and birthday are left unset.
     */
    public SearchPatientInfo(String account, String birthdayStr, String realName, String sex, String linkphone, String address, String idCard, String area) {
        this.account = account;
        this.birthdayStr = birthdayStr;
        this.realName = realName;
        this.sex = sex;
        this.linkphone = linkphone;
        this.address = address;
        this.idCard = idCard;
        this.area = area;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Returns the string given to the constructor. There is no setter for it, so it can't change
     * after construction.
     */
    public String getBirthdayStr() {
        return birthdayStr;
    }

    /**
     * Passes birthday with DateUtils.FORMAT_SHORT to DateUtils.timeStampToDateStr. If only the
     * constructor ran, birthday is still 0, and that zero is what gets formatted, whatever
     * birthdayStr holds.
     */
    public String getBirthdayString() {
        return DateUtils.timeStampToDateStr(birthday, DateUtils.FORMAT_SHORT);
    }

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public String getGuardian() {
        return guardian;
    }

    public String getGuardianLinkphone() {
        return guardianLinkphone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }


    public String getIdCard() {
        return idCard;
    }


    public String getLinkphone() {
        return linkphone;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegister() {
        return register;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getSex() {
        return sex;
    }

    public String getStartPharmacy() {
        return startPharmacy;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Updates only the long read by getBirthdayString; birthdayStr keeps the value the constructor
     * gave it.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }



    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public void setGuardianLinkphone(String guardianLinkphone) {
        this.guardianLinkphone = guardianLinkphone;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }


    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStartPharmacy(String startPharmacy) {
        this.startPharmacy = startPharmacy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
