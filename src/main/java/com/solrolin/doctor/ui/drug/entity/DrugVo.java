/*
 * Serializable drug record holding label text such as indications, dosage and warnings, category
 * and maker ids, and several name variants. Most members are plain accessors, but getCompanyCn,
 * getCompanyEng, getDrugCnName and getDrugEngName derive a value from other fields by priority and
 * write it back into their own field. Their result therefore depends on which source fields are
 * non-empty at read time, and a value passed to the matching setter can be replaced on the next
 * read. The static getDrugSearchHistory converts a DrugBySearch hit into a DrugSearchHistory
 * record without using any DrugVo instance.
 */
package com.solrolin.doctor.ui.drug.entity;

import android.text.TextUtils;

import java.io.Serializable;

import utils.drug_ormlite.entity.DrugSearchHistory;

/**
 * 药品对象
 */

public class DrugVo implements Serializable {

    private String adverseReactions;
    private String approveCode;
    private String approverCode;
    private Integer cateId1;
    private Integer cateId2;
    private Integer cateId3;
    private String cnName;
    private String coCnName;
    private String coEngName;
    private String coPhone;
    private String coShortName;
    private String commonName;
    /**
     * Not a plain stored value: getCompanyCn replaces it with coCnName on every read.
     */
    private String companyCn;
    /**
     * Replaced by getCompanyEng with coShortName or coEngName whenever either is non-empty.
     */
    private String companyEng;
    private Integer companyId;
    private String companyName;
    private String component;
    private String contraindications;
    private String dosage;
    /**
     * Replaced by getDrugEngName with vsName or engName whenever either is non-empty.
     */
    private String drugEngName;
    private String drugInteractions;
    private Integer drugType;
    private String engName;
    private String forensicClassification;
    private String fullCnName;
    private Integer grade;
    private String guideMessage;
    /**
     * A String, while drugId below is an Integer; they are separate fields and nothing in this
     * class copies one into the other.
     */
    private String id;
    private String indication;
    private String innComponentId;
    private String innComponentName;
    private String innFDA;
    private String innLRC;
    private String keyWord;
    /**
     * Its accessors are getoTC and setoTC, spelled to match this field name.
     */
    private Integer oTC;
    private String otherName;
    private Integer position;
    private String precautions;
    private Integer priceId;
    private String routeId;
    private String showName;
    private Integer status;
    private String superInstructionIndication;
    private Integer voteCount;
    private String vsName;
    private String warning;
    private String warningInfoId;


    /**
     * Set by the Integer/String constructor or setDrugId, and kept apart from the String id field.
     */
    private Integer drugId;
    /**
     * Seeded by the constructor or setDrugCnName, then overwritten by getDrugCnName whenever
     * approveCode, commonName or showName is non-empty.
     */
    private String drugCnName;

    /**
     * Builds a history record from a search hit. It copies id as drugId, along with companyId,
     * cnName, engName, coCnName as companyCn, and coShortName (not coEngName) as companyEng;
     * showName, keyWord and the other fields are not copied. The argument is dereferenced at once,
     * so null throws a NullPointerException.
     */
    public static DrugSearchHistory getDrugSearchHistory(DrugBySearch mDrugBySearch){
        DrugSearchHistory drugSearchHistory = new DrugSearchHistory();
        drugSearchHistory.setDrugId(mDrugBySearch.getId());
        drugSearchHistory.setCompanyId(mDrugBySearch.getCompanyId());
        drugSearchHistory.setDrugCnName(mDrugBySearch.getCnName());
        drugSearchHistory.setDrugEngName(mDrugBySearch.getEngName());
        drugSearchHistory.setCompanyCn(mDrugBySearch.getCoCnName());
        drugSearchHistory.setCompanyEng(mDrugBySearch.getCoShortName());
        return drugSearchHistory;
    }
    /**
     * Sets only drugId and drugCnName; every other field stays null, so getDrugCnName returns the
     * given name until approveCode, commonName or showName is set non-empty.
     */
    public DrugVo(Integer drugId, String drugCnName) {
        this.drugId = drugId;
        this.drugCnName = drugCnName;
    }

    public String getAdverseReactions() {
        return adverseReactions;
    }

    public String getApproveCode() {
        return approveCode;
    }

    public String getApproverCode() {
        return approverCode;
    }

    public Integer getCateId1() {
        return cateId1;
    }

    public Integer getCateId2() {
        return cateId2;
    }

    public Integer getCateId3() {
        return cateId3;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCoCnName() {
        return coCnName;
    }

    public String getCoEngName() {
        return coEngName;
    }

    public String getCoPhone() {
        return coPhone;
    }

    public String getCoShortName() {
        return coShortName;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getCompanyCn() {
        // Assigns coCnName to companyCn and returns it, so a value from setCompanyCn is lost on
        // the first read; with coCnName null the result is null.
        return companyCn = coCnName;
    }

    public String getCompanyEng() {
        // Checks the lowest priority first so that a later non-empty source wins: coShortName over
        // coEngName over the stored value. Example: coEngName "E" and coShortName "S" gives "S";
        // coShortName empty gives "E"; with both empty it returns whatever companyEng held,
        // possibly null. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(coEngName)) {
            companyEng = coEngName;
        }

        if (!TextUtils.isEmpty(coShortName)) {
            companyEng = coShortName;
        }
        return companyEng;
    }
    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getComponent() {
        return component;
    }

    public String getContraindications() {
        return contraindications;
    }

    public String getDosage() {
        return dosage;
    }

    /**
     * 专门为显示药品名称
     * 优先级：showName > commonName > approveCode，都为空时保留当前值。
     */
    public String getDrugCnName() {
        // Each later check overrides the earlier ones, which is how showName ends up winning;
        // reversing the order would reverse the priority. Example: approveCode "A", commonName "C"
        // and showName "" gives "C", and that value is written into drugCnName, so it persists
        // even if commonName is later cleared.
        if (!TextUtils.isEmpty(approveCode)) {
            drugCnName = approveCode;
        }
        if (!TextUtils.isEmpty(commonName)) {
            drugCnName = commonName;
        }

        if (!TextUtils.isEmpty(showName)) {
            drugCnName = showName;
        }
        return drugCnName;
    }

    public String getDrugEngName() {
        // Same override pattern as getDrugCnName: vsName beats engName, and both beat the stored
        // drugEngName. Example: engName "E" and vsName null returns "E" and stores it; with both
        // empty it returns the previous value, possibly null.
        if (!TextUtils.isEmpty(engName)) {
            drugEngName = engName;
        }
        if (!TextUtils.isEmpty(vsName)) {
            drugEngName = vsName;
        }
        return drugEngName;
    }

    public Integer getDrugId() {
        return drugId;
    }

    public String getDrugInteractions() {
        return drugInteractions;
    }

    public Integer getDrugType() {
        return drugType;
    }

    public String getEngName() {
        return engName;
    }

    public String getForensicClassification() {
        return forensicClassification;
    }

    public String getFullCnName() {
        return fullCnName;
    }

    public Integer getGrade() {
        return grade;
    }

    public String getGuideMessage() {
        return guideMessage;
    }

    public String getId() {
        return id;
    }

    public String getIndication() {
        return indication;
    }

    public String getInnComponentId() {
        return innComponentId;
    }

    public String getInnComponentName() {
        return innComponentName;
    }

    public String getInnFDA() {
        return innFDA;
    }

    public String getInnLRC() {
        return innLRC;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getOtherName() {
        return otherName;
    }

    public Integer getPosition() {
        return position;
    }

    public String getPrecautions() {
        return precautions;
    }

    public Integer getPriceId() {
        return priceId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getShowName() {
        return showName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSuperInstructionIndication() {
        return superInstructionIndication;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public String getVsName() {
        return vsName;
    }

    public String getWarning() {
        return warning;
    }

    public String getWarningInfoId() {
        return warningInfoId;
    }

    public Integer getoTC() {
        return oTC;
    }

    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public void setApproveCode(String approveCode) {
        this.approveCode = approveCode;
    }

    public void setApproverCode(String approverCode) {
        this.approverCode = approverCode;
    }

    public void setCateId1(Integer cateId1) {
        this.cateId1 = cateId1;
    }

    public void setCateId2(Integer cateId2) {
        this.cateId2 = cateId2;
    }

    public void setCateId3(Integer cateId3) {
        this.cateId3 = cateId3;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCoCnName(String coCnName) {
        this.coCnName = coCnName;
    }

    public void setCoEngName(String coEngName) {
        this.coEngName = coEngName;
    }

    public void setCoPhone(String coPhone) {
        this.coPhone = coPhone;
    }

    public void setCoShortName(String coShortName) {
        this.coShortName = coShortName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    /**
     * Effective only until getCompanyCn is called, which replaces companyCn with coCnName.
     */
    public void setCompanyCn(String companyCn) {
        this.companyCn = companyCn;
    }

    /**
     * The stored value is returned by getCompanyEng only while coEngName and coShortName are both
     * empty.
     */
    public void setCompanyEng(String companyEng) {
        this.companyEng = companyEng;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setContraindications(String contraindications) {
        this.contraindications = contraindications;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    /**
     * The value survives a later getDrugCnName only while approveCode, commonName and showName are
     * all empty.
     */
    public void setDrugCnName(String drugCnName) {
        this.drugCnName = drugCnName;
    }

    /**
     * The value survives a later getDrugEngName only while engName and vsName are both empty.
     */
    public void setDrugEngName(String drugEngName) {
        this.drugEngName = drugEngName;
    }

    public void setDrugId(Integer drugId) {
        this.drugId = drugId;
    }

    public void setDrugInteractions(String drugInteractions) {
        this.drugInteractions = drugInteractions;
    }

    public void setDrugType(Integer drugType) {
        this.drugType = drugType;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setForensicClassification(String forensicClassification) {
        this.forensicClassification = forensicClassification;
    }

    public void setFullCnName(String fullCnName) {
        this.fullCnName = fullCnName;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setGuideMessage(String guideMessage) {
        this.guideMessage = guideMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setInnComponentId(String innComponentId) {
        this.innComponentId = innComponentId;
    }

    public void setInnComponentName(String innComponentName) {
        this.innComponentName = innComponentName;
    }

    public void setInnFDA(String innFDA) {
        this.innFDA = innFDA;
    }

    public void setInnLRC(String innLRC) {
        this.innLRC = innLRC;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public void setPriceId(Integer priceId) {
        this.priceId = priceId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSuperInstructionIndication(String superInstructionIndication) {
        this.superInstructionIndication = superInstructionIndication;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    public void setVsName(String vsName) {
        this.vsName = vsName;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public void setWarningInfoId(String warningInfoId) {
        this.warningInfoId = warningInfoId;
    }

    public void setoTC(Integer oTC) {
        this.oTC = oTC;
    }

    /**
     * Leaves every field null, including drugId and drugCnName, so the derived name getters return
     * null until a source field or setter supplies a value.
     */
    public DrugVo() {
    }

}
