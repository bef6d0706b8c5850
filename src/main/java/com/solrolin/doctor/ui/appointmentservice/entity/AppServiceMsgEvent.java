package com.solrolin.doctor.ui.appointmentservice.entity;

/**
 * Posted on the RxBus with the number of unread reservation-service chat messages.
 */
public class AppServiceMsgEvent {

    private int msgNum;

    public AppServiceMsgEvent(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getMsgNum() {
        return msgNum;
    }
}
