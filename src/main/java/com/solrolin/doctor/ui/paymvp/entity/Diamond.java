/*
 * Serializable selectable option with a count and a money amount, both doubles, plus a selected
 * flag.
 */
package com.solrolin.doctor.ui.paymvp.entity;

import java.io.Serializable;

public class Diamond implements Serializable {
    private double num;
    private double money;
    private boolean isSelect;

    public Diamond(double num, double money, boolean isSelect) {
        this.num = num;
        this.money = money;
        this.isSelect = isSelect;
    }

    public double getMoney() {
        return money;
    }

    public double getNum() {
        return num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Takes an int widened to double, so fractional amounts can be set only through the
     * constructor; setNum does the same.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
