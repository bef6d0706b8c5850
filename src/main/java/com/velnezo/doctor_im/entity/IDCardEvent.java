package com.velnezo.doctor_im.entity;

/**
 * Posted on the bus when a friend's card is picked to be sent: the friend's IM account.
 */
public class IDCardEvent {
    private final String account;

    public IDCardEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
