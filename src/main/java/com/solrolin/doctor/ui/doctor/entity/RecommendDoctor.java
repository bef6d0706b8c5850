/*
 * Bundles a recommended doctor, that doctor's hospital and the referral record into one object,
 * each as an inner class with public fields.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 推荐的医生信息bean
 */

public class RecommendDoctor {

    public HospitalUser hospitalUser;
    public HospitalInform hospitalInform;
    public Referral referral;

    /**
     * Referral, HospitalUser and HospitalInform are non-static inner classes, so creating one with
     * new needs an enclosing RecommendDoctor instance.
     */
    public class Referral {
        public String id;
        public String clientUserid;
        public String beRecommendedHospitalUserId;
        public String recommendReason;
        public String recommendDate;
        public String recommendHospitalUserId;
        public String clientUserRecipeId;
        public boolean isDelete;
    }

    /**
     * evaluateCount, evaluateScore, distance and price are boxed and may be null, while
     * averageScore is a primitive double that defaults to 0.
     */
    public class HospitalUser {
        public String userId;
        public String realName;
        public String sex;
        public String birthday;
        public String accountType;
        public String account;
        public String headImageUrl;
        public String jobTitle;
        public String adept;
        public String hospitalId;
        public String intro;
        public String tag;
        public String recipeId;
        public String createTime;
        public String updateTime;
        public String firstLetterOfName;
        public Integer evaluateCount;
        public Integer evaluateScore;
        public String department;
        public String recommend;
        public String hospitalName;
        public Double distance;
        public String diagnoseCount;
        public String linkphone;
        public Integer price;
        public double averageScore;
    }

    public class HospitalInform {
        public String hospitalId;
        public String name;
        public String logoUrl;
        public String hospitalGrade;
        public String address;
        /**
         * latitude and longitude are floats, so they keep only about seven significant digits.
         */
        public float latitude;
        public float longitude;
        public String informDesc;
        public String linkerName;
        public String linkphone;
        public Integer useStatus;
        public String createTime;
        public String updateTime;
    }

}
