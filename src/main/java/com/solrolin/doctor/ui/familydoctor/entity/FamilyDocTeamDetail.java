/*
 * Carries the full detail of one team: the owner's profile and hospital data, the service items,
 * the member list and the team status. TeamInfoView.showTeamDetail receives it, and
 * FamilyDocMember uses its status constants. Getters return the stored lists themselves, not
 * copies, so edits to a returned list change this object. Lists that were never set come back
 * null.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

import java.io.Serializable;
import java.util.List;

public class FamilyDocTeamDetail implements Serializable {

    private String id;
    private String ownerHeadImg;
    private String ownerHospGrade;
    private String ownerHospName;
    /**
     * Int flag read only by isSheBao, where just the value 1 counts as true.
     */
    private int ownerHospSocial;
    private String ownerId;
    private String ownerJobTitle;
    private String ownerName;
    private String ownerSection;
    private String ownerSex;
    /**
     * Each ServiceDetail here has an isSelected flag that starts false.
     */
    private List<ServiceDetail> serviceItems;
    private int status;
    private List<FamilyDocMember> teamMembers;
    private String teamName;

    /**
     * FamilyDocMember's constructors assign ACCEPT_STATUS to the leader and INVITE_STATUS to a
     * picked doctor; FamilyDocMyTeam repeats the same three values.
     */
    public static final int INVITE_STATUS = 1; //邀请
    public static final int ACCEPT_STATUS = 2; //接受
    public static final int RUFUSE_STATUS = 3; //拒绝


    public String getId() {
        return id;
    }

    public String getOwnerHeadImg() {
        return ownerHeadImg;
    }

    public String getOwnerHospGrade() {
        return ownerHospGrade;
    }

    public String getOwnerHospName() {
        return ownerHospName;
    }

    public int getOwnerHospSocial() {
        return ownerHospSocial;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerJobTitle() {
        return ownerJobTitle;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerSection() {
        return ownerSection;
    }

    public String getOwnerSex() {
        return ownerSex;
    }

    public List<ServiceDetail> getServiceItems() {
        return serviceItems;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the live list, which may be null, so adding a member to it edits this detail object
     * directly.
     */
    public List<FamilyDocMember> getTeamMembers() {
        return teamMembers;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * Tests for exactly 1: ownerHospSocial 1 gives true, while 0, 2 or any other value gives
     * false.
     */
    public boolean isSheBao() {
        return ownerHospSocial == 1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerHeadImg(String ownerHeadImg) {
        this.ownerHeadImg = ownerHeadImg;
    }

    public void setOwnerHospGrade(String ownerHospGrade) {
        this.ownerHospGrade = ownerHospGrade;
    }

    public void setOwnerHospName(String ownerHospName) {
        this.ownerHospName = ownerHospName;
    }

    public void setOwnerHospSocial(int ownerHospSocial) {
        this.ownerHospSocial = ownerHospSocial;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerJobTitle(String ownerJobTitle) {
        this.ownerJobTitle = ownerJobTitle;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerSection(String ownerSection) {
        this.ownerSection = ownerSection;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    public void setServiceItems(List<ServiceDetail> serviceItems) {
        this.serviceItems = serviceItems;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamMembers(List<FamilyDocMember> teamMembers) {
        this.teamMembers = teamMembers;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
