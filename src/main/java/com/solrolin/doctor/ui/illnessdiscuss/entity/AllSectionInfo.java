/*
 * Serializable section entry holding an id, a name and a selection flag. The constructor sets the
 * id and name, and isChecked stays false until setChecked changes it.
 */
package com.solrolin.doctor.ui.illnessdiscuss.entity;

import java.io.Serializable;

public class AllSectionInfo implements Serializable {
    private String sectId;

    private String sectName;


    private boolean isChecked = false;

    public AllSectionInfo(String id, String name){
        this.sectId = id;
        this.sectName = name;
    }

    public String getSectId() {
        return sectId;
    }

    public String getSectName(){
        return sectName;
    }

    public boolean isChecked(){
        return isChecked;
    }

    public void setChecked(boolean isChecked){
        this.isChecked = isChecked;
    }

    public void setSectId(String sectId) {
        this.sectId = sectId;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }
}
