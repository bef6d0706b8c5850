/*
 * Serializable profile of a doctor with mostly public fields: identity and account data, hospital
 * and section, personal details, rating counters, price, balance, diamonds and location. Two
 * values are derived on each call: getAscII sums the character codes of firstLetterOfName, and
 * getScore divides the evaluation total by the evaluation count. FriendVo.dv2ToFv copies a subset
 * of these fields into a friend entry, mapping realName to name and department to section.
 */
package com.rentaria.base.entityv1;

import android.text.TextUtils;

import java.io.Serializable;

public class Doctor implements Serializable {

    public boolean isLogout = false;
    private long ascII;

    public Doctor() {
    }

    private boolean isFF = false;//是否是朋友
    public String doctorId;
    public String userId;
    public String id;
    public String hospitalId;
    public String hospitalName;
    public String sectionId;
    public String account;
    public String pwd;
    public String headImageUrl;     // 头像
    public String realName;         // 姓名
    public String sex;
    public int useStatus;
    public String birthday;
    public String linkphone;
    public float averageScore;  // 评分
    public float distance;      // 距离
    public int evaluateCount;
    public int evaluateScore;
    public int diagnoseCount;
    public double price;
    public String jobTitle;         // 职称
    public String department;       // 科室
    public String intro;            // 医生简介
    public String tag;              // 标签
    public String adept;
    public String recommend;
    public String firstLetterOfName;
    public String roleType;
    public String accountType;
    public double balance;
    public String accessToken;
    public int diamonds;//钻石
    public int diamondRate;//钻石比例
    public String recipeId;//处方单id
    public String idCard;
    public double longitude;//经度
    public double latitude;//纬度
    /**
     * Sums the UTF-16 char codes of firstLetterOfName and returns 0 when it is null or empty. For
     * example, "Z" gives 90 and "AB" gives 65 + 66 = 131. The sum is recomputed on every call
     * rather than cached.
     */
    public long getAscII() {
        long sum = 0L;
        if (!TextUtils.isEmpty(firstLetterOfName)) {
            char[] chars = firstLetterOfName.toCharArray();//把字符中转换为字符数组
            for (int i = 0; i < chars.length; i++) {
                // Each char widens to its numeric code before it is boxed and added, so no
                // character parsing takes place.
                sum += Long.valueOf(chars[i]);
            }
        }
        return sum;
    }

    /**
     * Fills the listed profile fields. doctorId, id, pwd, roleType, balance, accessToken,
     * diamonds, diamondRate, idCard, longitude and latitude keep their defaults, and isLogout and
     * the friend flag stay false.
     */
    public Doctor(String userId, String hospitalId, String account, String headImageUrl, String accountType, String birthday, String realName, String sex, String linkphone, String jobTitle, String department,
                  String hospitalName, String intro, String tag, String adept, String recommend, String recipeId, String sectionId, String firstLetterOfName,
                  float averageScore, float distance, int evaluateCount, int evaluateScore, int diagnoseCount, double price, int useStatus) {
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
        this.sectionId = sectionId;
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
     * Integer average of evaluateScore over evaluateCount, truncated toward zero; for example, 47
     * over 10 gives 4. It returns 0 when the score is zero or negative or the count is zero, and
     * that check also prevents division by zero.
     */
    public int getScore() {//评分
        int score = 0;
        if (evaluateScore > 0 && evaluateCount != 0) {
            score = evaluateScore / evaluateCount;
        }
        return score;
    }

    public boolean isFF() {
        return isFF;
    }

    public void setFF(boolean FF) {
        isFF = FF;
    }


}
