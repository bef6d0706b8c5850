/*
 * Pairs a list of QAInfoV3 records with one isLike flag that covers the whole list. The list stays
 * null until setList is called, and isLike defaults to false.
 */
package com.solrolin.doctor.ui.question_im.entity;

import java.util.List;

public class QAListInfoV3 {
    private List<QAInfoV3> list;

    private  boolean isLike ;

    public List<QAInfoV3> getList() {
        return list;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setList(List<QAInfoV3> list) {
        this.list = list;
    }
}
