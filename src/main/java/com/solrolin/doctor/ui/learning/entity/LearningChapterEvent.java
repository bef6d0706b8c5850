/*
 * Wraps one SpecialChapterInfo, given at construction and replaceable through the setter; it is
 * kept by reference and may be null.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningChapterEvent implements Serializable {
    private SpecialChapterInfo chapterInfo;

    public LearningChapterEvent(SpecialChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public SpecialChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public void setChapterInfo(SpecialChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }
}
