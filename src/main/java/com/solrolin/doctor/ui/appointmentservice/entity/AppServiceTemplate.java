/*
 * Holds a doctor's saved text templates as a list of entries, each with an id, a type and its
 * text. The outer holder and each entry both implement Serializable, so the whole list can be
 * passed between screens as one serialized object.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's saved text templates of one type (system/doc/template/list).
 */
public class AppServiceTemplate implements Serializable {

    /**
     * Stays null until setDoctemplates is called, so readers check for null before iterating.
     */
    private List<DocTemplates> doctemplates;

    public List<DocTemplates> getDoctemplates() {
        return doctemplates;
    }

    public void setDoctemplates(List<DocTemplates> doctemplates) {
        this.doctemplates = doctemplates;
    }

    /** One saved template. */
    public static class DocTemplates implements Serializable {
        private String id;
        private String type;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
