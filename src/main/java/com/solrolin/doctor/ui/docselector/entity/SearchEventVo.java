/*
 * Serializable message carrying a switch target, a hospital id, a section id and search text. Each
 * convenience constructor funnels into the four-argument one, filling omitted strings with null
 * and an omitted switchTo with 0.
 */
package com.solrolin.doctor.ui.docselector.entity;

import java.io.Serializable;

/**
 * 用于状态切换的实体
 */
public class SearchEventVo implements Serializable {

    // 切换到关注的科室医生列表
    public static final int SWITCH_TO_MY_HOSP_SEC = 1;
    // 切换到有关联的医院的医生列表
    public static final int SWITCH_TO_RELEATION_HOSP = 2;
    // 从某院某科切换到其他的科
    public static final int SWITCH_TO_RELEATION_HOSP_SEC = 3;

    public SearchEventVo(int switchTo, String hospId, String sectionId, String searchText) {
        this.switchTo = switchTo;
        this.hospId = hospId;
        this.sectionId = sectionId;
        this.searchText = searchText;
    }

    /**
     * switchTo becomes 0 here, a value that differs from all three SWITCH_TO constants.
     */
    public SearchEventVo(String hospId, String sectionId, String searchText) {
        this(0, hospId, sectionId, searchText);
    }

    /**
     * Filter by hospital and section only: searchText is null and switchTo is 0.
     */
    public SearchEventVo(String hospId, String sectionId) {
        this(hospId, sectionId, null);
    }

    /**
     * Text-only event: hospId and sectionId are null and switchTo is 0.
     */
    public SearchEventVo(String searchText) {
        this(null, null, searchText);
    }

    /**
     * Switch-only event: hospId, sectionId and searchText are all null.
     */
    public SearchEventVo(int switchTo) {
        this(switchTo, null, null, null);
    }

    private String hospId;
    private String sectionId;
    private String searchText;
    private int switchTo;

    public String getHospId() {
        return hospId;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getSwitchTo() {
        return switchTo;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSwitchTo(int switchTo) {
        this.switchTo = switchTo;
    }
}
