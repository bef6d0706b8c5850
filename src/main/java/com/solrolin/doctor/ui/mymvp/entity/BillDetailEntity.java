/*
 * Holds one bill or transaction record for display, with almost every field kept as a string
 * copied straight from its source. Three getters do more than read. getPayMethod and
 * getTradeStatus turn code strings into Chinese labels and pass unknown codes through unchanged,
 * and getTradeVoucher parses its string into an int. getTradeStatus also writes isPaySuccess when
 * it sees the success code, so isPaySuccess() reflects the trade status only after getTradeStatus
 * has run at least once, or after setPaySuccess has set the flag. The bean is Serializable, and
 * that flag travels with it.
 */
package com.solrolin.doctor.ui.mymvp.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BillDetailEntity implements Serializable {
    /**
     * balance, beforeBalance, payMoney and tradeMoney are all strings, so no arithmetic or
     * rounding happens here; any numeric use needs parsing by the caller.
     */
    private String balance;
    private String bankCardId;
    private String beforeBalance;
    private String businessType;
    private String createTime;
    private String description;
    private String destUserAccount;//对方帐户
    private String destUserId;
    private String destUserImg;
    private String destUserName;
    private String destUserType;
    private String hospId;
    private String hospName;
    private String icon;     //图标
    private String id;
    private String orderNo;
    /**
     * Holds the raw payment-method code, but getPayMethod returns a label for the listed codes, so
     * those codes cannot be read back through a getter.
     */
    private String payMethod;
    private String payMoney;
    private String payStatus;
    private String payTime;
    private String reason;
    private String remark;
    private String secId;
    private String secName;//科室
    private String sharding;
    private String source;
    /**
     * status is the only int among these fields and is separate from the tradeStatus and payStatus
     * strings; nothing here links them.
     */
    private int status;//状态
    private String surplusVoucher;
    private String tradeMoney;
    private String tradeNo;
    private String tradeStatus;//status_ing：交易中；	status_success：交易成功；	status_failure：交易失败；	status_timeout：交易超时
    /**
     * Stored as a string but exposed by getTradeVoucher as an int, so its setter and getter take
     * different types.
     */
    private String tradeVoucher;
    private String type;
    private String typeId;
    private String typeName;
    private String userAccount;
    private String userId;
    private String userImg;  //自己的头像
    private String userName;
    private String userType;
    /**
     * Starts false and becomes true when getTradeStatus sees "status_success" or when
     * setPaySuccess(true) is called. Only setPaySuccess(false) sets it back, so a later change of
     * tradeStatus leaves it true.
     */
    private boolean isPaySuccess = false;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBalance() {
        return balance;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBeforeBalance() {
        return beforeBalance;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCreateTime() {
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

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Maps a payment-method code to a display label; for example "method_bank" returns 银行卡转账. A
     * code that is not listed falls to default and is returned unchanged, so "method_cash" would
     * come back as "method_cash".
     */
    public String getPayMethod() {
        String type = null;
        // A null payMethod is returned as null, because a switch on a null String throws
        // NullPointerException.
        if (payMethod == null) {
            return null;
        }
        switch (payMethod) {
            case "method_alipay":
                type = "支付宝支付";
                break;
            case "method_wechat":
                type = "微信支付";
                break;
            case "method_bank":
                type = "银行卡转账";
                break;
            case "method_unionpay":
                type = "银联";
                break;
            case "medcare_balance":
                type = "示例平台账户余额";
                break;
            case "method_diamonds":
                type = "钻石";
                break;
            // Unlisted codes, including the empty string, are returned exactly as stored.
            default:
                type = payMethod;

        }
        return type;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getSecId() {
        return secId;
    }

    public String getSecName() {
        return secName;
    }

    public String getSharding() {
        return sharding;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getSurplusVoucher() {
        return surplusVoucher;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * Maps a trade-status code to its label the same way getPayMethod does, but with a side
     * effect: on "status_success" it sets isPaySuccess, so calling this getter changes what
     * isPaySuccess() returns.
     */
    public String getTradeStatus() { //交易状态
        // Same null rule as getPayMethod: a null tradeStatus is returned as null before any case
        // is tried.
        String status = null;
        if (tradeStatus == null) {
            return null;
        }
        switch (tradeStatus) {
            case "status_failure":
                status = "交易失败";
                break;
            case "status_success":
                status = "交易成功";
                // Only this case touches the flag, and only to set it; the other cases leave any
                // earlier true in place.
                isPaySuccess = true;
                break;
            case "status_timeout":
                status = "交易超时";
                break;
            case "status_ing":
                status = "交易中";
                break;

            // Unlisted status codes are returned unchanged, as in getPayMethod.
            default:
                status = tradeStatus;
        }
        return status;
    }

    /**
     * Returns 0 when tradeVoucher is null or empty, because TextUtils.isEmpty checks both.
     * Otherwise it parses the string, so "12" returns 12, while text that is not a whole number,
     * such as "1.5", makes Integer.valueOf throw NumberFormatException.
     */
    public int getTradeVoucher() {
        if (TextUtils.isEmpty(tradeVoucher)) {
            return 0;
        }
        // Integer.valueOf returns a boxed Integer, which is unboxed to int on return.
        return Integer.valueOf(tradeVoucher);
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

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBeforeBalance(String beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCreateTime(String createTime) {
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

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSecName(String secName) {
        this.secName = secName;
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

    public void setSurplusVoucher(String surplusVoucher) {
        this.surplusVoucher = surplusVoucher;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeVoucher(String tradeVoucher) {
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


    /**
     * Reads the flag as it stands and does not look at tradeStatus itself, so call getTradeStatus
     * first if the flag should reflect the status code.
     */
    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }
}
