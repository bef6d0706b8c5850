/*
 * Holds the properties of a team as plain fields, each with one getter and one setter that read or
 * write it unchanged. Some fields are declared below their own accessors, which Java allows
 * because instance fields are visible throughout the class whatever their order. Nothing here
 * checks values or links fields to one another, and unlike the service entities this class does
 * not implement Serializable.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

public class AppServiceTeam {

    /**
     * icon, imgUrl, tname, intro and the other string fields stay null until set, and no getter
     * substitutes an empty value.
     */
    private String icon;
    private String sectionId;
    /**
     * timeStamp is held as a string, so no date or number parsing happens here; callers must
     * convert it themselves.
     */
    private String timeStamp;
    private String id;
    private String section;
    private String remark;
    /**
     * status and every other int field start at 0 when unset, so a fresh object cannot tell an
     * unset value from an explicit 0.
     */
    private int status;

    /**
     * These accessors sit above the announcement field they use; a field declared below works the
     * same as one placed at the top.
     */
    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    private String announcement;
    private String ownerType;
    private String foreignId;
    private String custom;
    private String tid;
    private String owner;
    /**
     * joinmode, magree, uptinfomode, beinvitemode, invitemode and upcustommode are ints stored
     * without checks; their setters enforce no range.
     */
    private int joinmode;
    private String ownerId;
    private String intro;
    /**
     * members and memberIds are single strings, so any list of members must be encoded inside
     * them. This class neither splits nor counts them.
     */
    private String members;
    private int magree;
    /**
     * count is stored separately from members and memberIds, so nothing here keeps it equal to the
     * number of members listed.
     */
    private int count;
    private int uptinfomode;
    private int beinvitemode;
    private String type;
    private String tname;
    private int invitemode;
    private String createType;
    /**
     * patiendId is read and written only through getPatiendId and setPatiendId, so those are the
     * names any property-based mapping will see.
     */
    private String patiendId;
    private String memberIds;
    /**
     * msg and talkType are strings kept exactly as set; this class does not interpret either one.
     */
    private String msg;
    private String talkType;
    private String imgUrl;
    /**
     * top, innerGroup and disturb are ints rather than booleans, so values other than 0 and 1 are
     * stored as given.
     */
    private int top;

    public int getInnerGroup() {
        return innerGroup;
    }

    public void setInnerGroup(int innerGroup) {
        this.innerGroup = innerGroup;
    }

    /**
     * innerGroup, disturb and upcustommode come after their accessors in the source; that position
     * does not change their default of 0.
     */
    private int innerGroup;

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    private int disturb;

    public int getUpcustommode() {
        return upcustommode;
    }

    public void setUpcustommode(int upcustommode) {
        this.upcustommode = upcustommode;
    }

    private int upcustommode;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getJoinmode() {
        return joinmode;
    }

    public void setJoinmode(int joinmode) {
        this.joinmode = joinmode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getMagree() {
        return magree;
    }

    public void setMagree(int magree) {
        this.magree = magree;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUptinfomode() {
        return uptinfomode;
    }

    public void setUptinfomode(int uptinfomode) {
        this.uptinfomode = uptinfomode;
    }

    public int getBeinvitemode() {
        return beinvitemode;
    }

    public void setBeinvitemode(int beinvitemode) {
        this.beinvitemode = beinvitemode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getInvitemode() {
        return invitemode;
    }

    public void setInvitemode(int invitemode) {
        this.invitemode = invitemode;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getPatiendId() {
        return patiendId;
    }

    public void setPatiendId(String patiendId) {
        this.patiendId = patiendId;
    }


    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTalkType() {
        return talkType;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
