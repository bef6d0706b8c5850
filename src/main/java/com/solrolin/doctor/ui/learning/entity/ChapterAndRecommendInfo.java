/*
 * Wraps either a chapter or a recommendation so both kinds can share one list; each constructor
 * sets one field and leaves the other null, so the non-null getter shows the kind.
 */
package com.solrolin.doctor.ui.learning.entity;

public class ChapterAndRecommendInfo {
    private SpecialChapterInfo chapterInfo;
    private RecommendInfo detailEntity;

    public ChapterAndRecommendInfo(RecommendInfo detailEntity) {
        this.detailEntity = detailEntity;
    }

    public SpecialChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public RecommendInfo getDetailEntity() {
        return detailEntity;
    }

    /**
     * Setting the other field afterwards makes both non-null, and a null check then no longer
     * tells the kind.
     */
    public void setChapterInfo(SpecialChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public void setDetailEntity(RecommendInfo detailEntity) {
        this.detailEntity = detailEntity;
    }

    public ChapterAndRecommendInfo(SpecialChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }
}
