/*
 * Holds one piece of medical advice: its type, doctor and patient ids, notes and a list of
 * DocAdviceDrug entries. Unlike DocAdviceEntity, the drug list here is structured objects, but
 * each DocAdviceDrug still keeps its full drug details as a JSON string in drugInfo, which
 * getDrugInfos parses with Gson on each call. getDrugInfos can also replace the parsed drug count
 * with one the caller passes in.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

//        medicalAdviceType ：String Y 医学建议类型 1-复诊建议，2-看诊建议 3-一般建议 4-再次开药
//        id：String N 医学建议id
//        drugDesc ：String N 药品说明
//        doctorId：String N 医生id
//        medicalAdviceDrugList ：Y 药品详情列表
//        userId：String N 患者id
//        mente ：String Y 心情指数
//        drugCount：String N 药品总数量
//        remark ：String Y 备注
//        commodityType：String N 服务商品类型

public class DocAdviceInfo {
    private String medicalAdviceType;
    private String id;
    private String drugDesc;
    private String doctorId;
    private String userId;
    private String mente;
    /**
     * drugCount is text here, whereas each DocAdviceDrug holds its own count as an int; nothing in
     * this class keeps the two in step.
     */
    private String drugCount;
    private String remark;
    private String commodityType;
    private List<DocAdviceDrug> medicalAdviceDrugList;

    public String getCommodityType() {
        return commodityType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDrugCount() {
        return drugCount;
    }

    public String getDrugDesc() {
        return drugDesc;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes to it change this object; it is null if never
     * set.
     */
    public List<DocAdviceDrug> getMedicalAdviceDrugList() {
        return medicalAdviceDrugList;
    }

    public String getMedicalAdviceType() {
        return medicalAdviceType;
    }

    /**
     * Same rule as in DocAdviceEntity: a null or empty mente reads as "0".
     */
    public String getMente() {
        return TextUtils.isEmpty(mente) ? "0" : mente;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDrugCount(String drugCount) {
        this.drugCount = drugCount;
    }

    public void setDrugDesc(String drugDesc) {
        this.drugDesc = drugDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedicalAdviceDrugList(List<DocAdviceDrug> medicalAdviceDrugList) {
        this.medicalAdviceDrugList = medicalAdviceDrugList;
    }

    public void setMedicalAdviceType(String medicalAdviceType) {
        this.medicalAdviceType = medicalAdviceType;
    }

    public void setMente(String mente) {
        this.mente = mente;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public class DocAdviceDrug {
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

        public DrugInfo getDrugInfos() {
            // Passing 0 parses without touching the count, since 0 fails the drugCount > 0 test
            // below.
            return getDrugInfos(0);
        }

        public DrugInfo getDrugInfos(int drugCount) {
            if (TextUtils.isEmpty(drugInfo)) {
                return null;
            }
            Gson gson = new Gson();
            // DrugInfo.class is enough here because the target type is not generic, so no
            // TypeToken is needed.
            DrugInfo docAdvceDrug = gson.fromJson(drugInfo, DrugInfo.class);
            // Only a positive count replaces the one parsed from JSON: getDrugInfos(3) yields a
            // DrugInfo with count 3, while 0 or a negative value keeps the parsed count.
            if (drugCount > 0) {
                docAdvceDrug.setDrugCount(drugCount);
            }
            return docAdvceDrug;
        }

    }
}
