/*
 * Full data for one uploaded heart monitor record. It holds patient identity, time values, heart
 * rate figures, stored file and image locations, the doctor fields, status values and free text
 * content and tags. It also keeps a selection flag that defaults to false. isMyECGPatient decides
 * whether a given doctor owns the record by comparing against docId and parentDocId. The setters
 * store values as given and never cross-check related fields.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

public class ECGRecordDetail implements Serializable {

    /**
     * createTime and the two time stamps below are longs that default to 0 when never set.
     */
    private long createTime;
    private String userId;
    private String userAccount;
    private String heartFilePath;
    private String realName;
    private String sex;
    private String birthDay;
    /**
     * endTime is a string and endTimeStamp a long. They are set separately, so nothing keeps the
     * two in agreement.
     */
    private String endTime;
    private long endTimeStamp;
    private String flowNo;
    /**
     * The three rates are ints defaulting to 0. Nothing enforces minRate <= avgRate <= maxRate.
     */
    private int avgRate;
    private int maxRate;
    private int minRate;
    /**
     * Each image or file has both a URL and a path field. They are independent, so setting one
     * leaves the other unchanged.
     */
    private String heartImageUrl;
    private String sendTime;
    private String heartFileUrl;
    private String monthSharding;
    /**
     * docId and parentDocId are the two values isMyECGPatient matches a logged-in doctor against.
     */
    private String docId;
    private String docName;
    /**
     * status is an int, while monitorStatus is a separate String, and neither one is derived from
     * the other.
     */
    private int status;
    private String id;
    private String content;
    private String tags;
    private String sharding;
    private long startTimeStamp;
    private String heartImagePath;
    private String userType;
    private String monitorStatus;
    private String parentDocId;

    /**
     * The explicit false matches the default for a boolean field. Its getter is isSelected() and
     * its setter is setSelected().
     */
    private boolean isSelected = false;

    public int getAvgRate() {
        return avgRate;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }


    public String getEndTime() {
        return endTime;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public String getHeartFilePath() {
        return heartFilePath;
    }

    public String getHeartFileUrl() {
        return heartFileUrl;
    }

    public String getHeartImagePath() {
        return heartImagePath;
    }

    public String getHeartImageUrl() {
        return heartImageUrl;
    }

    public String getId() {
        return id;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public String getMonitorStatus() {
        return monitorStatus;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public String getRealName() {
        return realName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSex() {
        return sex;
    }

    public String getSharding() {
        return sharding;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * 判断这条上传记录是否属于这个医生
     * @param docId 登录医生的ID
     */
    public boolean isMyECGPatient(String docId) {
        // equals is called on the argument, so a null docId throws NullPointerException, while a
        // null this.docId or parentDocId just compares false. Example: with login id "D1", a
        // record with docId "D2" and parentDocId "D1" returns true through the second comparison.
        return docId.equals(this.docId) || docId.equals(parentDocId);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAvgRate(int avgRate) {
        this.avgRate = avgRate;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setHeartFilePath(String heartFilePath) {
        this.heartFilePath = heartFilePath;
    }

    public void setHeartFileUrl(String heartFileUrl) {
        this.heartFileUrl = heartFileUrl;
    }

    public void setHeartImagePath(String heartImagePath) {
        this.heartImagePath = heartImagePath;
    }

    public void setHeartImageUrl(String heartImageUrl) {
        this.heartImageUrl = heartImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    public void setMonitorStatus(String monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public void setParentDocId(String parentDocId) {
        this.parentDocId = parentDocId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * The parameter is named selected while the field keeps the is prefix, so the assignment has
     * no this qualifier.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
