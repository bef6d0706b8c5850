package com.solrolin.doctor.ui.questionmvp.entity;

/**
 * RxBus event asking the question history pager to show page pageNum (1-based).
 */
public class ChangePageEvent {
    private int pageNum;

    public ChangePageEvent(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }
}
