/*
 * Holds one doctor's three on/off settings as int fields, next to id, docId and a sharding string,
 * with plain getters and setters that do no conversion.
 */
package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * Description: 保密信息
 */
public class SecretInfo implements Serializable {
    private String id;

    private String docId;

    /**
     * These flags are ints, not booleans, and no method here maps them to true or false, so
     * callers decide which values mean open.
     */
    private int isOpenAddDoc;

    private int isOpenAskQuestion;

    private int isOpenAppointment;

    private String tSharding;

    public String getId() {
        return id;
    }

    public String getDocId() {
        return docId;
    }

    public int getIsOpenAddDoc() {
        return isOpenAddDoc;
    }

    public int getIsOpenAskQuestion() {
        return isOpenAskQuestion;
    }

    public int getIsOpenAppointment() {
        return isOpenAppointment;
    }

    /**
     * The accessor names gettSharding and settSharding follow the tSharding field name as spelled.
     */
    public String gettSharding() {
        return tSharding;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setIsOpenAddDoc(int isOpenAddDoc) {
        this.isOpenAddDoc = isOpenAddDoc;
    }

    public void setIsOpenAskQuestion(int isOpenAskQuestion) {
        this.isOpenAskQuestion = isOpenAskQuestion;
    }

    public void setIsOpenAppointment(int isOpenAppointment) {
        this.isOpenAppointment = isOpenAppointment;
    }

    public void settSharding(String tSharding) {
        this.tSharding = tSharding;
    }
}
