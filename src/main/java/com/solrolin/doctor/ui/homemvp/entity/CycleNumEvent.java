/*
 * Serializable event carrying one int message count, set by the constructor and changeable through
 * its setter.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class CycleNumEvent implements Serializable {
    private int msgNum;

    public CycleNumEvent(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
