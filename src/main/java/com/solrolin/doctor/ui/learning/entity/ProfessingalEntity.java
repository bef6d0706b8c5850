/*
 * Describes one major together with its category id and creation time; the constructor fills only
 * the id and the name, the rest stay null until set, and Serializable lets instances be written
 * out whole.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * 专业实体
 */

public class ProfessingalEntity implements Serializable{
    private String subjectId;//类别id
    private String submajorId;//专业id
    private String submajorName;//专业名称
    private String creationDate;//创建时间

    /**
     * This is the only constructor, so every instance needs both values up front, and no
     * no-argument form exists.
     */
    public ProfessingalEntity(String submajorId, String submajorName) {
        this.submajorId = submajorId;
        this.submajorName = submajorName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubmajorId() {
        return submajorId;
    }

    public String getSubmajorName() {
        return submajorName;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubmajorId(String submajorId) {
        this.submajorId = submajorId;
    }

    public void setSubmajorName(String submajorName) {
        this.submajorName = submajorName;
    }
}
