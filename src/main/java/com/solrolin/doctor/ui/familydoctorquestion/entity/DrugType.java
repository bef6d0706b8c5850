/*
 * Pairs a drug category id and drugCategoryName with an isSelected flag that starts false; only
 * setSelected changes the flag, and nothing here ties it to the id or name.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class DrugType {
    private String id;
    private String drugCategoryName;
    private boolean isSelected = false;

    public String getDrugCategoryName() {
        return drugCategoryName;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDrugCategoryName(String drugCategoryName) {
        this.drugCategoryName = drugCategoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
