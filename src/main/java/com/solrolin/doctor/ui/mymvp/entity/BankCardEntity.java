package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * A bank or a bound bank card. The bank list (resource/bank/list) fills id, name, code, bgColor
 * and icon; the card list (system/bank/card/list) fills the card fields. status 3 marks the
 * withdraw card, 1 a plain bound card.
 */
public class BankCardEntity implements Serializable {
    private String id;
    private String name;
    private String code;
    private String bgColor;
    private String icon;
    private String bankId;
    private String bankName;
    private String bankCardName;
    private String backCardNo;
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBackCardNo() {
        return backCardNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
