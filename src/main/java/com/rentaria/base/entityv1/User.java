/*
 * Holds a user's account, profile, health history, guardian contacts and location as one
 * Serializable object. Every field is public and also has a getter and setter. Direct field access
 * and the accessors therefore read and write the same storage, with no checks or derived values in
 * between.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

/**
 * Since the fields are public, code can bypass the setters entirely. No setter validates or
 * transforms its argument, so both paths behave the same.
 */
public class User implements Serializable {

    /**
     * Standard Java serialization writes all non-transient fields. That includes accessToken and
     * pwd whenever this object is serialized.
     */
    public String accessToken;
    public String account;
    public String address;
    /**
     * The int age and the String birthday are stored separately. Nothing here computes one from
     * the other, so they can disagree if only one is set.
     */
    public int age;
    public String agreeWithTheTerms;
    /**
     * attendDate is an int while createTime and updateTime are strings. Each keeps whatever form
     * it was given.
     */
    public int attendDate;
    public String birthday;
    public String createTime;
    public String dataFull;
    public String family;
    public String guardian;
    public String guardianLinkphone;
    public String guardianRelation;
    public String haveIllness;
    public String headImageUrl;
    /**
     * The two history flags are primitive booleans and default to false until set. Their getters
     * use the is prefix: isHistoryOfDrinking and isHistoryOfSmoking.
     */
    public boolean historyOfDrinking;
    public boolean historyOfSmoking;
    public String idCard;
    /**
     * latitude and longitude default to 0.0 when never set. Callers cannot tell an unset position
     * from a real coordinate of 0.0.
     */
    public double latitude;
    public String linkphone;
    public double longitude;
    public String menopause;
    public String menopauseAge;

    public String pwd;
    public String realName;
    public String register;
    public String registerType;
    public String sex;
    public String startPharmacy;
    public String updateTime;
    public int useStatus;
    public String userId;
    /**
     * userIds is a single String next to userId. No method here splits it or relates it to userId.
     */
    public String userIds;
    public boolean isLogout;

    {
        // This instance initializer runs before any constructor body and sets the same false value
        // that the field would have by default.
        isLogout = false;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getAgreeWithTheTerms() {
        return agreeWithTheTerms;
    }

    public int getAttendDate() {
        return attendDate;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataFull() {
        return dataFull;
    }

    public String getFamily() {
        return family;
    }

    public String getGuardian() {
        return guardian;
    }

    public String getGuardianLinkphone() {
        return guardianLinkphone;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }

    public String getHaveIllness() {
        return haveIllness;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIdCard() {
        return idCard;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMenopause() {
        return menopause;
    }

    public String getMenopauseAge() {
        return menopauseAge;
    }

    public String getPwd() {
        return pwd;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIds() {
        return userIds;
    }

    public boolean isHistoryOfDrinking() {
        return historyOfDrinking;
    }

    public boolean isHistoryOfSmoking() {
        return historyOfSmoking;
    }

    /**
     * The boolean getter is named isLogout, and the matching setter is setLogout rather than
     * setIsLogout.
     */
    public boolean isLogout() {
        return isLogout;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgreeWithTheTerms(String agreeWithTheTerms) {
        this.agreeWithTheTerms = agreeWithTheTerms;
    }

    public void setAttendDate(int attendDate) {
        this.attendDate = attendDate;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataFull(String dataFull) {
        this.dataFull = dataFull;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public void setGuardianLinkphone(String guardianLinkphone) {
        this.guardianLinkphone = guardianLinkphone;
    }

    public void setGuardianRelation(String guardianRelation) {
        this.guardianRelation = guardianRelation;
    }

    public void setHaveIllness(String haveIllness) {
        this.haveIllness = haveIllness;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHistoryOfDrinking(boolean historyOfDrinking) {
        this.historyOfDrinking = historyOfDrinking;
    }

    public void setHistoryOfSmoking(boolean historyOfSmoking) {
        this.historyOfSmoking = historyOfSmoking;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    /**
     * Assigns the isLogout field directly, because the parameter name logout does not shadow it.
     */
    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMenopause(String menopause) {
        this.menopause = menopause;
    }

    public void setMenopauseAge(String menopauseAge) {
        this.menopauseAge = menopauseAge;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
