/*
 * Serializable bean for one patient in a follow-up, holding ids, display fields and a completion
 * flag. The constructor sets only userId, userName and flowUpId. Every other string starts null
 * and areCompleteFlowUp starts at 0 until its setter is called.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

public class FollowUpUser implements Serializable {

    private String userId;
    private String userName;
    private String flowUpId;
    /**
     * This flag is an int, whereas FollowUpDetail, PatientHistoryInfo and TableInfo keep
     * areCompleteFlowUp as a string and declare "0"/"1" constants for it, so comparing across
     * classes needs a conversion.
     */
    private int areCompleteFlowUp; //是否完成

    public int getAreCompleteFlowUp() {
        return areCompleteFlowUp;
    }

    public void setAreCompleteFlowUp(int areCompleteFlowUp) {
        this.areCompleteFlowUp = areCompleteFlowUp;
    }

    /**
     * The completion date is kept as preformatted text and is not parsed here.
     */
    private String flowCompleteDateStr;
    private String userGender;
    /**
     * userAge is a string, so any numeric comparison requires parsing by the caller.
     */
    private String userAge;
    private String theDiseaseOfTheUser;
    private String headUrl;
    private String userDoctorRelation;


    /**
     * There is no no-argument constructor, so the three identifying values must be supplied at
     * creation; nulls are stored as given.
     */
    public FollowUpUser(String userId, String userName, String flowUpId) {
        this.userId = userId;
        this.userName = userName;
        this.flowUpId = flowUpId;

    }

    public String getFlowCompleteDateStr() {
        return flowCompleteDateStr;
    }

    public String getFlowUpId() {
        return flowUpId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTheDiseaseOfTheUser() {
        return theDiseaseOfTheUser;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserDoctorRelation() {
        return userDoctorRelation;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setFlowCompleteDateStr(String flowCompleteDateStr) {
        this.flowCompleteDateStr = flowCompleteDateStr;
    }

    public void setFlowUpId(String flowUpId) {
        this.flowUpId = flowUpId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setTheDiseaseOfTheUser(String theDiseaseOfTheUser) {
        this.theDiseaseOfTheUser = theDiseaseOfTheUser;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserDoctorRelation(String userDoctorRelation) {
        this.userDoctorRelation = userDoctorRelation;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
