/*
 * Holds one patient's profile for display and for passing between components as a Serializable
 * value. Both constructors take the same six core values: user id, name, avatar address, illness,
 * sex and age. Only the seven-argument constructor also fills the pinyin initial. Any field can
 * later be changed through its setter, and no method derives one field from another.
 */
package com.rentaria.base.entityv1;

import java.io.Serializable;

public class PatientV2 implements Serializable {
    private String firstLetterOfName;//姓名拼音的首字母
    private Integer age;//年龄
    private String illness;//疾病
    private String name;//姓名
    private String sex;//性别
    private String userId;//用户id
    private String headImg;//头像地址
    /**
     * Starts as false for every new instance, because neither constructor takes a value for it;
     * only setFF changes it afterwards.
     */
    private boolean isFF = false;

    /**
     * Leaves firstLetterOfName null. A caller that needs the initial must call
     * setFirstLetterOfName afterwards or use the seven-argument constructor. Age is a boxed
     * Integer, so null is accepted here and is later returned unchanged by getAge.
     */
    public PatientV2(String userId, String name, String headImg, String illness, String sex, Integer age) {
        this.userId = userId;
        this.name = name;
        this.headImg = headImg;
        this.illness = illness;
        this.sex = sex;
        this.age = age;
    }

    public Integer getAge() {
        return age;
    }

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIllness() {
        return illness;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFF() {
        return isFF;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * The parameter is named FF, so it assigns the isFF field directly without needing a this
     * prefix.
     */
    public void setFF(boolean FF) {
        isFF = FF;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the same six fields as the shorter constructor in the same order, and also sets
     * firstLetterOfName. There is no no-argument constructor, so each instance is created through
     * one of these two.
     */
    public PatientV2(String userId, String name, String headImg, String illness, String sex, Integer age, String firstLetterOfName) {
        this.userId = userId;
        this.name = name;
        this.headImg = headImg;
        this.illness = illness;
        this.sex = sex;
        this.age = age;
        this.firstLetterOfName = firstLetterOfName;
    }
}
