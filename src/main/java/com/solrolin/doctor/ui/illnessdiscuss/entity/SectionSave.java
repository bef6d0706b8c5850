/*
 * Section id and name pair, set by the constructor and changeable through setters; unlike
 * AllSectionInfo it has no selection flag and is not Serializable.
 */
package com.solrolin.doctor.ui.illnessdiscuss.entity;

public class SectionSave {
    private String sectId;

    private String sectName;

    public SectionSave( String id,String name){
        this.sectId = id;
        this.sectName = name;
    }

    public String getSectId() {
        return sectId;
    }

    public String getSectName(){
        return sectName;
    }

    public void setSectId(String sectId) {
        this.sectId = sectId;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }
}
