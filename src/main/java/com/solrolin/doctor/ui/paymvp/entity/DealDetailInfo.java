/*
 * Serializable record of one account transaction, filled through setters and read through getters.
 * Most getters return fields unchanged. getMethod, getPayMethod, getSource and getTradeStatus
 * instead translate stored codes into display text by chained String.replace on each call, leaving
 * the stored value untouched. getTradStatus and getPayStatus return raw codes.
 */
package com.solrolin.doctor.ui.paymvp.entity;

import java.io.Serializable;

public class DealDetailInfo implements Serializable {

    /**
     * Source codes matched by getSource. They are static and not final, so reassigning one changes
     * what is translated.
     */
    public static String SOURCE_USER = "source_user";
    public static String SOURCE_RECHARGE = "source_recharge";
    public static String SOURCE_BALANCE = "source_balance";
    public static String SOURCE_GIVE_DOC = "source_give_doc";
    public static String SOURCE_EXCHANGE = "source_exchange";
    public static String SOURCE_SYSTEM_REWARD = "source_system_reward";
    public static String SOURCE_SYSTEM_GIVE = "source_system_give";
    /**
     * Payment-method codes matched by getMethod and getPayMethod.
     */
    public static String METHOD_WECHAT = "method_wechat";
    public static String METHOD_ALIPAY = "method_alipay";
    public static String METHOD_UNIONPAY = "method_unionpay";
    public static String METHOD_BANK = "method_bank";
    public static String METHOD_DIAMONDS = "method_diamonds";
    public static String UNKNOW = "unknown";
    public static String MEDCARE_BALANCE = "medcare_balance";
    /**
     * Status codes matched only by getTradeStatus; getPayStatus returns payStatus without
     * translation.
     */
    public static String STATUS_FAILURE = "status_failure";
    public static String STATUS_SUCCESS = "status_success";
    public static String STATUS_TIMEOUT = "status_timeout";
    public static String STATUS_ING = "status_ing";

    /**
     * Held as a String, while surplusVoucher and tradeVoucher are ints; no conversion happens
     * here.
     */
    private String beforeSurplusVoucher;
    private String businessType;
    /**
     * createTime is a long and payTime a String; neither is formatted by this class.
     */
    private long createTime;
    private String description;
    private String destUserAccount;
    private String destUserId;
    private String destUserImg;
    private String destUserName;
    private String destUserType;
    private String icon;
    private String id;
    private String orderNo;
    private String payMethod;
    private double payMoney;
    private String payStatus;
    private String payTime;
    private String payUserAccount;
    private String payUserId;
    private String payUserImg;
    private String payUserName;
    private String payUserType;
    private String remark;
    private String sharding;
    private String source;
    private int status;
    private int surplusVoucher;
    private String tradeNo;
    private String tradeStatus;
    private int tradeVoucher;
    private String type;
    private String typeId;
    private String typeName;
    private String userAccount;
    private String userId;
    private String userImg;
    private String userName;
    private String userType;

    public String getBeforeSurplusVoucher() {
        return beforeSurplusVoucher;
    }
    public String getBusinessType() {
        return businessType;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getDescription() {
        return description;
    }
    public String getDestUserAccount() {
        return destUserAccount;
    }
    public String getDestUserId() {
        return destUserId;
    }
    public String getDestUserImg() {
        return destUserImg;
    }
    public String getDestUserName() {
        return destUserName;
    }
    public String getDestUserType() {
        return destUserType;
    }
    public String getIcon() {
        return icon;
    }
    public String getId() {
        return id;
    }
    /**
     * Same chain as getPayMethod except wechat and alipay map to "2" and "1": "method_alipay"
     * gives "1". Replacement works on substrings, so "method_alipay_x" gives "1_x". A null
     * payMethod throws NullPointerException.
     */
    public String getMethod() {
        return this.payMethod
                .replace(MEDCARE_BALANCE, "示例平台账户余额")
                .replace(METHOD_BANK, "银行卡转账")
                .replace(METHOD_WECHAT, "2")
                .replace(METHOD_ALIPAY, "1")
                .replace(METHOD_UNIONPAY, "银联")
                .replace(METHOD_DIAMONDS, "钻石")
                .replace(UNKNOW, "未知");
    }

    public String getOrderNo() {
        return orderNo;
    }
    public String getPayMethod() {
        // Maps method codes to labels: "method_wechat" gives "微信" and "unknown" gives "未知". An
        // unmatched value is returned unchanged.
        return this.payMethod
                .replace(MEDCARE_BALANCE, "示例平台账户余额")
                .replace(METHOD_BANK, "银行卡转账")
                .replace(METHOD_WECHAT, "微信")
                .replace(METHOD_ALIPAY, "支付宝")
                .replace(METHOD_UNIONPAY, "银联")
                .replace(METHOD_DIAMONDS, "钻石")
                .replace(UNKNOW, "未知");
    }
    public double getPayMoney() {
        return payMoney;
    }
    public String getPayStatus() {
        return payStatus;
    }
    public String getPayTime() {
        return payTime;
    }
    public String getPayUserAccount() {
        return payUserAccount;
    }
    public String getPayUserId() {
        return payUserId;
    }
    public String getPayUserImg() {
        return payUserImg;
    }
    public String getPayUserName() {
        return payUserName;
    }
    public String getPayUserType() {
        return payUserType;
    }
    public String getRemark() {
        return remark;
    }
    public String getSharding() {
        return sharding;
    }
    public String getSource() {
        // "source_user" is replaced with an empty string, while "source_recharge" gives "充值钻石".
        // None of these codes contains another, so the chain order does not change results. A null
        // source throws NullPointerException.
        return this.source
                .replace(SOURCE_SYSTEM_REWARD, "系统奖励")
                .replace(SOURCE_SYSTEM_GIVE, "系统赠送")
                .replace(SOURCE_EXCHANGE, "兑换")
                .replace(SOURCE_USER, "")
                .replace(SOURCE_RECHARGE, "充值钻石")
                .replace(SOURCE_BALANCE, "账户余额")
                .replace(SOURCE_GIVE_DOC, "赠送医生");
    }

    public int getStatus() {
        return status;
    }
    public int getSurplusVoucher() {
        return surplusVoucher;
    }
    /**
     * Raw tradeStatus code, for comparing against the STATUS_* constants; getTradeStatus gives the
     * translated label.
     */
    public String getTradStatus() {
        return tradeStatus;
    }
    public String getTradeNo() {
        return tradeNo;
    }
    public String getTradeStatus() {
        // For example, "status_timeout" becomes "交易超时". Codes outside the four statuses pass
        // through, and a null tradeStatus throws NullPointerException.
        return this.tradeStatus
                .replace(STATUS_ING, "交易中")
                .replace(STATUS_FAILURE, "交易失败")
                .replace(STATUS_SUCCESS, "交易成功")
                .replace(STATUS_TIMEOUT,"交易超时");
    }
    public int getTradeVoucher() {
        return tradeVoucher;
    }
    public String getType() {
        return type;
    }
    public String getTypeId() {
        return typeId;
    }
    public String getTypeName() {
        return typeName;
    }
    public String getUserAccount() {
        return userAccount;
    }
    public String getUserId() {
        return userId;
    }
    public String getUserImg() {
        return userImg;
    }
    public String getUserName() {
        return userName;
    }
    public String getUserType() {
        return userType;
    }

    public void setBeforeSurplusVoucher(String beforeSurplusVoucher) {
        this.beforeSurplusVoucher = beforeSurplusVoucher;
    }
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDestUserAccount(String destUserAccount) {
        this.destUserAccount = destUserAccount;
    }
    public void setDestUserId(String destUserId) {
        this.destUserId = destUserId;
    }
    public void setDestUserImg(String destUserImg) {
        this.destUserImg = destUserImg;
    }
    public void setDestUserName(String destUserName) {
        this.destUserName = destUserName;
    }
    public void setDestUserType(String destUserType) {
        this.destUserType = destUserType;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * Stores the raw code; the translating getters work from this value every time they are
     * called.
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
    public void setPayUserAccount(String payUserAccount) {
        this.payUserAccount = payUserAccount;
    }
    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }
    public void setPayUserImg(String payUserImg) {
        this.payUserImg = payUserImg;
    }
    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }
    public void setPayUserType(String payUserType) {
        this.payUserType = payUserType;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setSharding(String sharding) {
        this.sharding = sharding;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setSurplusVoucher(int surplusVoucher) {
        this.surplusVoucher = surplusVoucher;
    }
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
    public void setTradeVoucher(int tradeVoucher) {
        this.tradeVoucher = tradeVoucher;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setUserType(String userType) {
        this.userType = userType;
    }
}
