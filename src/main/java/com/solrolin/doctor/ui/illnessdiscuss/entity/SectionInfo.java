/*
 * Mutable pair of a section's id and display name, each with a plain getter and setter; neither
 * value is checked or defaulted, so both start as null.
 */
package com.solrolin.doctor.ui.illnessdiscuss.entity;

import java.io.Serializable;

/**
 * A section the doctor follows for case discussions.
 */
public class SectionInfo implements Serializable {
    private String sectionId;
    private String sectionName;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
