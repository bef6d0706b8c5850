/*
 * Serializable patient profile with private fields for identity, hospital and doctor links,
 * contact details, body measurements, lifestyle and medical history, guardian, address, a risk
 * value and two timestamps held as boxed Longs. Accessors mostly return fields as stored, but
 * getAge returns a display string while setAge takes an int. pToPv2 condenses a patient into a
 * PatientV2 with id, name, head image, illness, sex and the raw int age.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class Patient implements Serializable{

    private String userId;  //用户id
    private String hospId;  //用户所在医院
    private String docId;
    private String account;
    private String headImg; //头像
    private String name;    //姓名
    private String phone;
    private String sex;    //性别
    private float height; //身高
    private float weight; //体重
    private float waistline;  //腰围
    private int age; //年龄
    /**
     * smoking and drinking are boxed Integers that stay null until set, so callers unboxing them
     * must check for null first.
     */
    private Integer smoking;  //吸烟史
    private String menstrualHistory;  //月经史
    private String surgeryHistory;    //手术史
    private String allergyHistory;    //过敏史
    /**
     * createTimeStr and birthDayStr hold boxed Long values, not strings, and are null until set.
     */
    private Long  createTimeStr;      //建档时间
    private String illness;           //患病类型
    private String hospName;          //医院名字
    private String idCard;
    private Integer drinking;         //饮酒

    private String guardian;
    private String guardianLinkphone;

    /**
     * qrisk is a float that defaults to 0 and is only stored here, never computed.
     */
    private float qrisk;


    private String accountId;
    private String address;
    private Long  birthDayStr;

    /**
     * Passes the raw int age, not the suffixed string from getAge, into the PatientV2 constructor.
     * A null patient throws NullPointerException on the first field read.
     */
    public static PatientV2 pToPv2(Patient patient) {
        return new PatientV2(patient.userId, patient.name, patient.headImg, patient.illness, patient.sex, patient.age);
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

    /**
     * Appends the Chinese character for years to the int, so age 35 yields "35岁" and an unset age
     * yields "0岁". Because this returns a String while setAge takes an int, the getter and setter
     * cannot round-trip.
     */
    public String getAge() {
        return age + "岁";
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public Long getBirthDayStr() {
        return birthDayStr;
    }

    public Long getCreateTimeStr() {
        return createTimeStr;
    }

    public String getDocId() {
        return docId;
    }

    public Integer getDrinking() {
        return drinking;
    }

    public String getGuardian() {
        return guardian;
    }

    public String getGuardianLinkphone() {
        return guardianLinkphone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public float getHeight() {
        return height;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIllness() {
        return illness;
    }

    public String getMenstrualHistory() {
        return menstrualHistory;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public float getQrisk() {
        return qrisk;
    }

    public String getSex() {
        return sex;
    }

    public Integer getSmoking() {
        return smoking;
    }

    public String getSurgeryHistory() {
        return surgeryHistory;
    }

    public String getUserId() {
        return userId;
    }

    public float getWaistline() {
        return waistline;
    }

    public float getWeight() {
        return weight;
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

    /**
     * Stores the bare number; the unit is added only when getAge reads it.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public void setBirthDayStr(Long birthDayStr) {
        this.birthDayStr = birthDayStr;
    }

    public void setCreateTimeStr(Long createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDrinking(Integer drinking) {
        this.drinking = drinking;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public void setGuardianLinkphone(String guardianLinkphone) {
        this.guardianLinkphone = guardianLinkphone;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setMenstrualHistory(String menstrualHistory) {
        this.menstrualHistory = menstrualHistory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQrisk(float qrisk) {
        this.qrisk = qrisk;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmoking(Integer smoking) {
        this.smoking = smoking;
    }

    public void setSurgeryHistory(String surgeryHistory) {
        this.surgeryHistory = surgeryHistory;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWaistline(float waistline) {
        this.waistline = waistline;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
