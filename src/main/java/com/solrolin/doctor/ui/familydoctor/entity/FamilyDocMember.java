/*
 * Describes one doctor in a team's member list, built either from a Doctor profile as the leader
 * entry or from a picked DoctorInfo as an invited member entry. The two constructors differ in
 * memberType, in memberStatus and in whether sex is filled. FamilyDocTeamDetail keeps a list of
 * these objects in teamMembers.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.rentaria.base.entityv1.Doctor;

import java.io.Serializable;

public class FamilyDocMember implements Serializable {

    private String headImg;
    private String hospName;
    private String jobTitle;
    private String memberAccount;
    /**
     * Set by the constructors to FamilyDocTeamDetail.ACCEPT_STATUS (2) or INVITE_STATUS (1);
     * setMemberStatus accepts any int without checking it.
     */
    private int memberStatus;
    private String memberType;
    private String name;
    private String section;
    private String sex;
    private String userId;

    /**
     * Copies the Doctor's public fields one by one, and its sex too, which the DoctorInfo
     * constructor does not. The leader label goes into memberType.
     */
    public FamilyDocMember(Doctor doctor) {
        headImg = doctor.headImageUrl;
        userId = doctor.userId;
        section = doctor.department;
        hospName = doctor.hospitalName;
        jobTitle = doctor.jobTitle;
        sex = doctor.sex;
        memberType = "团队组长";
        // The leader enters already accepted.
        memberStatus = FamilyDocTeamDetail.ACCEPT_STATUS;
        name = doctor.realName;
        memberAccount = doctor.account;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospName() {
        return hospName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fills the entry from DoctorInfo getters and gives it the member label rather than the leader
     * label. Sex is set to null on purpose, so code that shows sex must handle null for members
     * added this way.
     */
    public FamilyDocMember(DoctorInfo info) {
        this.headImg = info.getHeadImg();
        this.userId = info.getUserId();
        this.section = info.getSection();
        this.hospName = info.getHospName();
        this.jobTitle = info.getJobTitle();
        this.sex = null;
        this.memberType = "团队组员";
        // A picked doctor enters as invited, unlike the leader, who enters accepted.
        this.memberStatus = FamilyDocTeamDetail.INVITE_STATUS;
        this.name = info.getName();
        this.memberAccount = info.getAccount();
    }
}
