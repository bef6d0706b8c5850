/*
 * A serializable event value that carries an input mode, a message, a count, a gift type and a
 * team flag. Each of the three constructors sets only its own fields and leaves the rest at Java
 * defaults.
 */
package com.velnezo.doctor_im.entity;

import java.io.Serializable;

public class ActivityFinishEvent implements Serializable {
    /**
     * These mode constants are written in hex, so NO_NEED_INPUT is 19, NEED_INPUT is 18 and
     * SHOW_GIFT_ANIMAL is 21, and all three are distinct int codes.
     */
    public static final int NO_NEED_INPUT = 0x13;
    public static final int NEED_INPUT = 0x12;

    public static final int SHOW_GIFT_ANIMAL = 0x15;

    private int giftType;

    private String msg;
    private int num;

    public int getGiftType() {
        return giftType;
    }

    public String getMsg() {
        return msg;
    }

    public int getNeedInput() {
        return needInput;
    }

    public int getNum() {
        return num;
    }

    private int needInput;

    private boolean isTeam;

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedInput(int needInput) {
        this.needInput = needInput;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ActivityFinishEvent(int needInput) {
        this.needInput = needInput;
    }

    public boolean isTeam() {
        return isTeam;
    }

    public void setTeam(boolean team) {
        isTeam = team;
    }

    /**
     * This constructor leaves needInput at 0, which matches none of the three mode constants.
     */
    public ActivityFinishEvent(boolean team){
        isTeam = team;
    }

    public ActivityFinishEvent(int needInput, String msg, int num, int giftType){
        this.needInput = needInput;
        this.msg = msg;
        this.num = num;
        this.giftType = giftType;
    }
}
