/*
 * One service item with its doctor and patient counts, linked illness, sort order and status. It
 * also has an isSelected flag, which only setSelected changes.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

public class ServiceDetail {

    private int basicDocNum;
    private int centerDocNum;
    private String id;
    private String linkIllness;
    private String name;
    private int patientNum;
    private int sort;
    private int status;
    /**
     * Starts false for every instance, including those from the name-and-id constructor.
     */
    private boolean isSelected=false;

    /**
     * Sets only name and id: counts, sort and status stay 0, and linkIllness stays null.
     */
    public ServiceDetail(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public int getBasicDocNum() {
        return basicDocNum;
    }
    public int getCenterDocNum() {
        return centerDocNum;
    }
    public String getId() {
        return id;
    }
    public String getLinkIllness() {
        return linkIllness;
    }
    public String getName() {
        return name;
    }
    public int getPatientNum() {
        return patientNum;
    }
    public int getSort() {
        return sort;
    }
    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBasicDocNum(int basicDocNum) {
        this.basicDocNum = basicDocNum;
    }
    public void setCenterDocNum(int centerDocNum) {
        this.centerDocNum = centerDocNum;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLinkIllness(String linkIllness) {
        this.linkIllness = linkIllness;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setPatientNum(int patientNum) {
        this.patientNum = patientNum;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
