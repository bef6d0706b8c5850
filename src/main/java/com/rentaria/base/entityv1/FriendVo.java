/*
 * Serializable contact entry: user and account ids, name, head image, role and account type,
 * hospital and section, counters for flowers, banners and evaluations, a friend flag and a
 * selection flag. Three static factories build entries from other shapes: dv2ToFv from a Doctor,
 * waitAddFriendToFv from a WaitAddFriendVo and nimUserExtToFv from an IMAI. Each factory creates a
 * fresh instance with the no-argument constructor, copies a different subset of fields through
 * setters and leaves the rest at defaults. isSelected is public, so list code can flip it directly
 * or through setSelected and read it back through isSelected().
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class FriendVo implements Serializable{


    public boolean isSelected = false;//是否选择用

    private boolean isFF = false;//是否是朋友
    private String userId;
    private String accountId;//nim中账号的id
    private String name;
    private String headImg;
    private String roleType;
    private String account;
    private String hospName;
    private String section;
    private String jobTitle;
    private String type;//对应nim账户类型
    private String address;//所在地
    private String register;//注册日期
    private int flowerCount;//鲜花数
    private String hospId;
    private String sectionId;
    private int bannerCount;
    private String intro;
    private String tag;
    private int evaluateCount;
    private String firstLetterOfName;
    /**
     * status, the counters, the tag-related fields and the friend flag are filled by none of the
     * three factories; only setters reach them.
     */
    private int status;
    private int evaluateScore;

    /**
     * Every factory starts from this constructor, so all flags begin false, ints 0 and strings
     * null.
     */
    public FriendVo() {
    }

    /**
     * Delegates to the five-argument constructor with a null roleType.
     */
    public FriendVo(String userId, String accountId, String name, String headImg) {
        this(userId, accountId, name, headImg, null);
    }

    /**
     * Sets only identity and display fields; isFF and isSelected stay false, the ints stay 0 and
     * the other strings stay null.
     */
    public FriendVo(String userId, String accountId, String name, String headImg, String roleType) {
        this.userId = userId;
        this.accountId = accountId;
        this.name = name;
        this.headImg = headImg;
        this.roleType = roleType;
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

    public String getRoleType() {
        return roleType;
    }

    public String getSection() {
        return section;
    }

    public String getSectionId() {
        return sectionId;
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

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Writes the same public isSelected field that callers may also assign directly, so both
     * routes share one state.
     */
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
     * Maps Doctor fields whose names differ here: realName to name, hospitalId to hospId,
     * sectionId to sectionId and department to section. accountId, roleType, the counters and both
     * flags are not copied. A null doctor throws NullPointerException on the first field read.
     */
    public static FriendVo dv2ToFv(Doctor doctor) {
        FriendVo friendVo = new FriendVo();
        friendVo.setUserId(doctor.userId);
        friendVo.setName(doctor.realName);
        friendVo.setAccount(doctor.account);
        friendVo.setHeadImg(doctor.headImageUrl);
        friendVo.setHospId(doctor.hospitalId);
        friendVo.setHospName(doctor.hospitalName);
        friendVo.setSectionId(doctor.sectionId);
        friendVo.setSection(doctor.department);
        friendVo.setJobTitle(doctor.jobTitle);
        friendVo.setIntro(doctor.intro);
        friendVo.setTag(doctor.tag);
        // Only this factory sets a literal type; the other two copy type from their source object.
        friendVo.setType("type_doc");
        return friendVo;
    }

    /**
     * Copies ids, account, head image, name, job title, hospital name and section name, taking
     * type from getTarType. hospId, sectionId, roleType and the counters are left unset.
     */
    public static FriendVo waitAddFriendToFv(WaitAddFriendVo waitAddFriendVo) {
        FriendVo friendVo = new FriendVo();
        friendVo.setAccountId(waitAddFriendVo.getAccountId());
        friendVo.setAccount(waitAddFriendVo.getAccount());
        friendVo.setHeadImg(waitAddFriendVo.getHeadImg());
        friendVo.setType(waitAddFriendVo.getTarType());
        friendVo.setJobTitle(waitAddFriendVo.getJobTitle());
        friendVo.setHospName(waitAddFriendVo.getHospName());
        friendVo.setSection(waitAddFriendVo.getSection());
        friendVo.setName(waitAddFriendVo.getName());
        friendVo.setUserId(waitAddFriendVo.getUserId());
        return friendVo;
    }

    /**
     * Copies every identity, hospital and section field of the IMAI, mapping secId to sectionId
     * and secName to section. The IMAI code and isSelect values are not carried over, so the new
     * entry starts unselected.
     */
    public static FriendVo nimUserExtToFv(IMAI imai) {
        FriendVo friendVo = new FriendVo();
        friendVo.setUserId(imai.getUserId());
        friendVo.setAccountId(imai.getAccountId());
        friendVo.setAccount(imai.getAccount());
        friendVo.setName(imai.getName());
        friendVo.setSectionId(imai.getSecId());
        friendVo.setSection(imai.getSecName());
        friendVo.setHospId(imai.getHospId());
        friendVo.setHospName(imai.getHospName());
        friendVo.setJobTitle(imai.getJobTitle());
        friendVo.setHeadImg(imai.getHeadImg());
        friendVo.setType(imai.getType());
        return friendVo;
    }

}
