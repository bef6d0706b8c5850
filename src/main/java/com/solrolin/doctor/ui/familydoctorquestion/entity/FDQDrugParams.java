/*
 * Gathers the user id, mode, question id, tid and drug list for a prescription into one object,
 * built by one constructor call. It has plain accessors and no validation.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import java.util.List;

public class FDQDrugParams {

    private String userId;//医生ID
    private int mente;//接诊模式
    private String questionId;//问题Id
    private String remark;//医嘱建议
    private String tid;
    private List<DrugInfo> drugInfo;//处方单药品拼接

    /**
     * The arguments come in the order userId, questionId, tid, drugInfo, mente, which differs from
     * the field order. Three of them are Strings, so swapped ids still compile. remark is not a
     * parameter: it always starts as the fixed text 医嘱建议, and setRemark is the only way to change
     * it.
     */
    public FDQDrugParams(String userId, String questionId, String tid, List<DrugInfo> drugInfo, int mente){
        this.userId = userId;
        this.mente = mente;
        this.questionId = questionId;
        this.tid = tid;
        this.drugInfo = drugInfo;
        this.remark = "医嘱建议";
    }

    public List<DrugInfo> getDrugInfo() {
        return drugInfo;
    }

    public int getMente() {
        return mente;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getRemark() {
        return remark;
    }

    public String getTid() {
        return tid;
    }

    public String getUserId() {
        return userId;
    }

    public void setDrugInfo(List<DrugInfo> drugInfo) {
        this.drugInfo = drugInfo;
    }

    public void setMente(int mente) {
        this.mente = mente;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setuserId(String userId) {
        this.userId = userId;
    }
}
