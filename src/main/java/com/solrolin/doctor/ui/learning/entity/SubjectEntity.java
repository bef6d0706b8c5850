package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * A subject (department) a shared case can be filed under (Subject/GetAllList).
 */
public class SubjectEntity implements Serializable {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
