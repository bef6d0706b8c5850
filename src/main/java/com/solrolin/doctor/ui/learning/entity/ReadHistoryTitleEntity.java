/*
 * Groups one day's read items under a header with a selection flag and a count; the count and the
 * list are set separately and never checked against each other.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.util.List;

/**
 * 浏览记录标题集合（标题，标题时间，是否已经选取，报告数目，报告列表集合）
 */

public class ReadHistoryTitleEntity {
    private int timeDay;//日期
    private boolean isCheck;//是否已经选取
    private int readNum;//浏览文章数目
    private List<ListDetailEntity> listDetailEntities;//浏览文章众多集合

    /**
     * Returns the list itself, so changes the caller makes to it change this entity too.
     */
    public List<ListDetailEntity> getListDetailEntities() {
        return listDetailEntities;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getTimeDay() {
        return timeDay;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setListDetailEntities(List<ListDetailEntity> listDetailEntities) {
        this.listDetailEntities = listDetailEntities;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setTimeDay(int timeDay) {
        this.timeDay = timeDay;
    }
}
