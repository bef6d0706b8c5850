/*
 * Serializable holder for one drug search hit: Chinese and English generic and trade names, maker
 * names and ids, and the keyword that produced it. Two derived getters pick a display name by
 * fallback, getCoShowName for the maker and getDrugShowName for the drug.
 * DrugVo.getDrugSearchHistory reads id, companyId, cnName, engName, coCnName and coShortName from
 * an instance to build a history record.
 */
package com.solrolin.doctor.ui.drug.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DrugBySearch implements Serializable {
    private String approveCode;//批准文号
    private String cnName;         //中文通用名
    private String coCnName;        //企业中文名称
    private String coEngName;       //企业英文名称
    private String coShortName;     //企业缩写
    private String commonName;          //商品名
    private Integer companyId;          //企业Id
    private String engName;             //英文通用名
    private String otherName;       //其他名称
    private String showName;            //显示名
    private String vsName;
    private Integer id;           //药品表Id
    private String keyWord;

    /**
     * Sets only id and keyWord; all name and maker fields stay null until their setters run, so
     * both derived name getters return null for a freshly built object.
     */
    public DrugBySearch(Integer id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    public String getApproveCode() {
        return approveCode;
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

    public String getCoShortName() {
        return coShortName;
    }

    /**
     * Returns coCnName unless it is null or empty, otherwise coEngName, which may itself be null
     * or empty; e.g. coCnName "" and coEngName "E" gives "E".
     */
    public String getCoShowName() {
        return TextUtils.isEmpty(coCnName) ? coEngName : coCnName;
    }

    public String getCommonName() {
        return commonName;
    }

    public Integer getCompanyId() {
        return companyId;
    }
    /**
     * 搜索结果的优先显示名
     */
    public String getDrugShowName(){
        // Tries showName, then cnName, and returns coEngName unchecked when both are null or
        // empty; e.g. showName null and cnName "N" gives "N", while showName "" and cnName ""
        // gives whatever coEngName holds.
        return !TextUtils.isEmpty(showName)?  showName
                :(!TextUtils.isEmpty(cnName)? cnName : coEngName);
    }

    public String getEngName() {
        return engName;
    }

    public Integer getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getShowName() {
        return showName;
    }

    public String getVsName() {
        return vsName;
    }

    public void setApproveCode(String approveCode) {
        this.approveCode = approveCode;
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

    public void setCoShortName(String coShortName) {
        this.coShortName = coShortName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setVsName(String vsName) {
        this.vsName = vsName;
    }
}
