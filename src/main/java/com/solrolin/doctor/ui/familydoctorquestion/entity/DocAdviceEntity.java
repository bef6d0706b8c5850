/*
 * Models a medical-advice order whose drug list and user info arrive as JSON strings and are
 * parsed with Gson on demand. getDrugList turns buyDrugList into BuyDrug objects, each BuyDrug
 * turns its own drugInfo string into a DrugInfo through getDrugInfov, and isHaveChu walks that
 * chain looking for a drug whose type equals DrugInfo.PRESCRIPTION_DRUG. getUserInfo parses
 * userInfoSnapshoot into the inner DocAdivceInfo the same way. Nothing is cached: each call builds
 * a new Gson and parses again, so the results are fresh objects and edits to them never reach the
 * stored strings.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 医生建议实体类
 */

public class DocAdviceEntity {
    private String id;
    private String mente;
    private String userInfoSnapshoot;

    private double orderAmount;
    private long orderTime;
    private String orderNo;
    private double shippingFee;
    private String buyDrugList;//JSON形式
    private String userId;

    //buyDrugList为json字符串
    public List<BuyDrug> getDrugList() {

        // A null or empty string gives null rather than an empty list, so callers must null-check
        // the result.
        if (TextUtils.isEmpty(buyDrugList)) {
            return null;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<BuyDrug> type at runtime; with a
        // bare List.class Gson would build generic maps instead of BuyDrug objects. Malformed JSON
        // makes Gson throw JsonSyntaxException, which is not caught here.
        List<BuyDrug> drugs = gson.fromJson(buyDrugList, new TypeToken<List<BuyDrug>>() {
        }.getType());

        return drugs;
    }

    /**
     * Returns true at the first prescription drug found: a list whose drugs have types "2" and
     * then "1" returns true on the second entry, while a missing or empty list returns false.
     */
    public boolean isHaveChu() {
            if(getDrugList()!=null&& getDrugList().size()>0){
                for(BuyDrug d:getDrugList()){
                    // getDrugType returns "" for a missing type, and a missing drug info is
                    // skipped, so such a drug counts as non-prescription here.
                    DrugInfo info = d.getDrugInfov();
                    if(info != null && DrugInfo.PRESCRIPTION_DRUG.equals(info.getDrugType())){
                        return true;
                    }
                }
            }
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public String getBuyDrugList() {
        return buyDrugList;
    }

    public String getId() {
        return id;
    }

    public String getMente() {
        // An unset or empty mente reads as "0", so this getter never returns null; any stored text
        // is returned unchanged.
        return TextUtils.isEmpty(mente) ? "0" : mente;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    /**
     * Returns null for a null or empty snapshot before Gson is called; otherwise parses a new
     * DocAdivceInfo on each call.
     */
    public DocAdivceInfo getUserInfo() {

        if (TextUtils.isEmpty(userInfoSnapshoot)) {
            return null;
        }

        Gson gson = new Gson();
        DocAdivceInfo docAdivceInfo = gson.fromJson(userInfoSnapshoot, new TypeToken<DocAdivceInfo>() {
        }.getType());
        return docAdivceInfo;
    }


    public String getUserInfoSnapshoot() {
        return userInfoSnapshoot;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBuyDrugList(String buyDrugList) {
        this.buyDrugList = buyDrugList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMente(String mente) {
        this.mente = mente;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setUserInfoSnapshoot(String userInfoSnapshoot) {
        this.userInfoSnapshoot = userInfoSnapshoot;
    }

    /**
     * Target type for the userInfoSnapshoot JSON; Gson fills its fields by matching JSON keys to
     * field names.
     */
    public class DocAdivceInfo {
        private String gender;
        private String age;
        private String name;
        private String idCard;
        private String phone;
        private String address;
        private String headUrl;

        public String getAddress() {
            return address;
        }

        public String getAge() {
            // Appends the character 岁 to the stored text, so an age stored as "30" is returned as
            // "30岁".
            return age + "岁";
        }

        public String getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * One entry of buyDrugList holding drugId, count and unit price, with the drug's full details
     * nested as a further JSON string in drugInfo.
     */
    public class BuyDrug {
        private String id;
        private String drugInfo;
        private String drugId;
        private int drugCount;
        private double drugUnitPrice;

        public int getDrugCount() {
            return drugCount;
        }

        public String getDrugId() {
            return drugId;
        }

        public String getDrugInfo() {
            return drugInfo;
        }

        public double getDrugUnitPrice() {
            return drugUnitPrice;
        }

        public String getId() {
            return id;
        }

        public void setDrugCount(int drugCount) {
            this.drugCount = drugCount;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public void setDrugInfo(String drugInfo) {
            this.drugInfo = drugInfo;
        }

        public void setDrugUnitPrice(double drugUnitPrice) {
            this.drugUnitPrice = drugUnitPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Parses drugInfo into a new DrugInfo on each call; null or empty text gives null.
         */
        public DrugInfo getDrugInfov() {

            if (TextUtils.isEmpty(drugInfo)) {
                return null;
            }
            Gson gson = new Gson();
            DrugInfo docAdvceDrug = gson.fromJson(drugInfo, new TypeToken<DrugInfo>() {
            }.getType());
            return docAdvceDrug;
        }
    }
}
