/*
 * A serializable record for one doctor's profile, rating, price and login data. Callers mostly
 * read and write its public fields directly, or fill most of them through the long constructor.
 * Two values are derived on demand rather than stored: getAscII sums the character codes of
 * firstLetterOfName, and getScore averages evaluateScore over evaluateCount.
 */
package com.solrolin.doctor.ui.doctor.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Doctor implements Serializable {
    public String id;
    public String userId;
    public String hospitalId;
    public String account;
    public String headImageUrl;
    public String accountType;
    public String birthday;
    public String realName;
    public String sex;
    public String linkphone;
    public String jobTitle;//职称
    public String department;
    public String sectionId;
    public String roleType;//角色
    public String hospitalName;//医院
    public String intro;
    public String tag;//个人标签

    public String adept;
    public String recommend;//个人推荐
    public String recipeId;
    public String firstLetterOfName;//姓名首字母
    public float averageScore;
    public float distance;//距离
    public int evaluateCount;
    public int evaluateScore;
    public String diagnoseCount;// 诊断数量
    public double price;//价格
    public int useStatus;
    public String accessToken;
    public String idCard; //身份证号
    public String pwd;
    private long ascII; // 姓名首字母的ASCII码之和

    public boolean isLogout = false;
    private boolean isFF = false;
    public boolean isFF() {
        return isFF;
    }

    public void setFF(boolean isFF) {
        this.isFF = isFF;
    }

    /**
     * Computes the sum again on each call by widening each UTF-16 char of firstLetterOfName to
     * long. For example, "ZS" gives 90 + 83 = 173. A null or empty string returns 0.
     */
    public long getAscII() {
        if (TextUtils.isEmpty(firstLetterOfName)) return 0L;
        char[] chars = firstLetterOfName.toCharArray();
        long ascii = 0;

        for (int i = 0; i < chars.length; i++) {
            ascii += Long.valueOf(chars[i]);
        }
        return ascii;
    }


    public Doctor() {

    }

    /**
     * These fields are not set here and keep their defaults (null or false): id, sectionId,
     * roleType, accessToken, idCard, isLogout and isFF. Callers that need them must assign them
     * afterwards.
     */
    public Doctor(String userId, String hospitalId, String account, String headImageUrl, String accountType, String birthday, String realName, String sex, String linkphone, String jobTitle, String department, String hospitalName, String intro, String tag, String adept, String recommend, String recipeId, String pwd, String firstLetterOfName, float averageScore, float distance, int evaluateCount, int evaluateScore, String diagnoseCount, double price, int useStatus) {
        this.userId = userId;
        this.hospitalId = hospitalId;
        this.account = account;
        this.headImageUrl = headImageUrl;
        this.accountType = accountType;
        this.birthday = birthday;
        this.realName = realName;
        this.sex = sex;
        this.linkphone = linkphone;
        this.jobTitle = jobTitle;
        this.department = department;
        this.hospitalName = hospitalName;
        this.intro = intro;
        this.tag = tag;
        this.adept = adept;
        this.recommend = recommend;
        this.recipeId = recipeId;
        this.pwd = pwd;
        this.firstLetterOfName = firstLetterOfName;
        this.averageScore = averageScore;
        this.distance = distance;
        this.evaluateCount = evaluateCount;
        this.evaluateScore = evaluateScore;
        this.diagnoseCount = diagnoseCount;
        this.price = price;
        this.useStatus = useStatus;
    }

    /**
     * Uses integer division, so the fraction is dropped: a score of 47 over 10 evaluations gives
     * 4. A total of zero or less, or a count of zero, returns 0 before dividing, so a zero count
     * never divides by zero.
     */
    public int getScore(){
        if (evaluateScore <= 0 || evaluateCount == 0) return 0;
        return evaluateScore/evaluateCount;
    }


}
