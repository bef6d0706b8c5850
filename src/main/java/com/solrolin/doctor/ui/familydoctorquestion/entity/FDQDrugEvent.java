/*
 * Carries one drug event whose int type picks one of the four declared codes, and the code tells a
 * receiver which fields matter. One constructor fills type and drugInfo; the other fills type,
 * selectId, selectDrugStr and mente. selectDrug can be filled only through its setter afterwards.
 * The class is marked Serializable.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

import java.io.Serializable;
import java.util.List;

public class FDQDrugEvent implements Serializable{
    /**
     * The codes are not declared in numeric order: send is 16, detail 17, add 18 and list update
     * 19. A new code must avoid these four values.
     */
    public static final int DRUG_TYPE_DETAIL = 17;
    public static final int DRUG_TYPE_ADD_DRUG = 18;
    public static final int DRUG_TYPE_SEND = 16;
    public static final int DRUG_TYPE_UP_LIST = 19;

    private int type;
    private DrugInfo drugInfo;//药品详情实体
    private String selectId;//处方笺编号，修改时传id，
    private int mente;//接诊模式
    private String selectDrugStr;//搜索关键字
    private List<DrugInfo> selectDrug;//修改页面展示原始处方用

    public DrugInfo getDrugInfo() {
        return drugInfo;
    }

    public int getMente() {
        return mente;
    }

    public List<DrugInfo> getSelectDrug() {
        return selectDrug;
    }

    public String getSelectDrugStr() {
        return selectDrugStr;
    }

    public String getSelectId() {
        return selectId;
    }

    public int getType() {
        return type;
    }

    public void setDrugInfo(DrugInfo drugInfo) {
        this.drugInfo = drugInfo;
    }

    public void setMente(int mente) {
        this.mente = mente;
    }

    public void setSelectDrug(List<DrugInfo> selectDrug) {
        this.selectDrug = selectDrug;
    }

    public void setSelectDrugStr(String selectDrugStr) {
        this.selectDrugStr = selectDrugStr;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves mente at 0 and selectId, selectDrugStr and selectDrug at null.
     */
    public FDQDrugEvent(int type,DrugInfo drugInfo){
        this.type = type;
        this.drugInfo = drugInfo;
    }

    /**
     * Leaves drugInfo and selectDrug null, so a receiver handling this kind of event must check
     * them before reading.
     */
    public FDQDrugEvent(int type,String selectId,String selectDrugStr,int mente){
        this.type = type;
        this.mente = mente;
        this.selectId = selectId;
        this.selectDrugStr = selectDrugStr;
    }
}
