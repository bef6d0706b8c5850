/*
 * Serializable description of a discussion group: its id, name and tid, an open type, a top flag,
 * owner details, and linked patient, section and user ids. Two constructors cover a name-only
 * entry and a fuller entry with group identity, owner and patient. Every other field, such as
 * creation time, head image and owner hospital, is filled afterwards through setters.
 * IMIntentEntity carries one of these as its di field, so changes to this shape also reach that
 * class.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class DiscussListInfo implements Serializable {

    /**
     * creatTime is kept as a string and is set only through setCreatTime, never by a constructor.
     */
    private String creatTime;
    private String groupId;
    private String groupName;
    private String groupTid;
    /**
     * isTop and openType are plain ints that default to 0 when a constructor does not set them.
     */
    private int isTop;
    private String ownerHospName;
    private int openType;
    private String owner;
    private String ownerId;
    private String headImg;
    private String patientId;
    private String ownerName;

    private String sectId;


    private String ownerType;

    private String userId;


    /**
     * Only the name is set; ids, owner and patient stay null and the int fields stay 0.
     */
    public DiscussListInfo(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Fills group identity, open type, owner and patient. Creation time, top flag, head image,
     * owner name, owner hospital, owner type, section and user id are left unset.
     */
    public DiscussListInfo(String groupId, String groupName, String groupTid, int openType, String owner, String ownerId, String patientId) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupTid = groupTid;
        this.openType = openType;
        this.owner = owner;
        this.ownerId = ownerId;
        this.patientId=patientId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTid() {
        return groupTid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getOpenType() {
        return openType;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerHospName() {
        return ownerHospName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getSectId() {
        return sectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTid(String groupTid) {
        this.groupTid = groupTid;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerHospName(String ownerHospName) {
        this.ownerHospName = ownerHospName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSectId(String sectId) {
        this.sectId = sectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
