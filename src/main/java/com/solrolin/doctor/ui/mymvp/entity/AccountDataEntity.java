/*
 * Carries one user's account snapshot as a plain serializable bean: identity and type fields as
 * strings, the balance as a double, and the voucher counters, status and rank as ints. Every
 * accessor reads or writes one field with no check, conversion or default beyond Java's zero and
 * null. Whatever fills the bean decides what each value means, and the bean can travel whole
 * through Java serialization.
 */
package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * Description:我的账户的数据实体类
 */
public class AccountDataEntity implements Serializable {

    private String userId;
    private String id;
    /**
     * createTime stays a raw string, and no method here parses or formats it, so callers must
     * handle whatever format the source uses.
     */
    private String createTime;
    private String userName;
    private String userType;
    /**
     * This is the only floating-point amount in the class; the voucher counters below are ints, so
     * arithmetic that mixes the two widens to double.
     */
    private double balance;//账户余额
    private int surplusVoucher;//剩余钻石
    private int exchangeAble;
    private int notExchange;
    /**
     * status and rank are bare ints with no named constants or checks here, and an unset value
     * reads as 0.
     */
    private int status;
    private int rank;
    private int totalVoucher; //总金额
    private int expenditureVoucher;//支出金额

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public double getBalance() {
        return balance;
    }

    public int getSurplusVoucher() {
        return surplusVoucher;
    }

    public int getExchangeAble() {
        return exchangeAble;
    }

    public int getNotExchange() {
        return notExchange;
    }

    public int getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public int getTotalVoucher() {
        return totalVoucher;
    }

    public int getExpenditureVoucher() {
        return expenditureVoucher;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setSurplusVoucher(int surplusVoucher) {
        this.surplusVoucher = surplusVoucher;
    }

    public void setExchangeAble(int exchangeAble) {
        this.exchangeAble = exchangeAble;
    }

    public void setNotExchange(int notExchange) {
        this.notExchange = notExchange;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotalVoucher(int totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public void setExpenditureVoucher(int expenditureVoucher) {
        this.expenditureVoucher = expenditureVoucher;
    }
}
