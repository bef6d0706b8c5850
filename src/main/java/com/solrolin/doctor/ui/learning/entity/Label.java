package com.solrolin.doctor.ui.learning.entity;

import java.util.List;

/**
 * A group of search keywords under a title (headline, paper, ...).
 */
public class Label {
    private final String title;
    private final List<LabelDetail> labelDetail;

    public Label(String title, List<LabelDetail> labelDetail) {
        this.title = title;
        this.labelDetail = labelDetail;
    }

    public String getTitle() {
        return title;
    }

    public List<LabelDetail> getLabelDetail() {
        return labelDetail;
    }

    /** One keyword: the subject it belongs to and its name. */
    public static class LabelDetail {
        private final String labelId;
        private final String labelName;

        public LabelDetail(String labelId, String labelName) {
            this.labelId = labelId;
            this.labelName = labelName;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
