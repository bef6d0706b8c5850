/*
 * Serializable mutable bean with no declared constructor, so an unset instance has count 0,
 * isSelected false and null illness and userIds.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

public class DiseasePatient implements Serializable {
    private String illness;
    private boolean isSelected;
    private int count;
    /**
     * userIds is one string; any splitting into separate ids happens outside this class.
     */
    private String userIds;

    public int getCount() {
        return count;
    }

    public String getIllness() {
        return illness;
    }

    public String getUserIds() {
        return userIds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    /**
     * The setter is named setSelected but writes the isSelected field, matching the isSelected()
     * getter.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
