/*
 * Holds one exchange record between cash money and vouchers: the balances before and after the
 * trade and the traded amounts. The money getters return text formatted with the pattern
 * "######0.00", giving exactly two decimals and at least one integer digit. Voucher counts come
 * back as ints, except getTradeVoucher, which formats its int the same way. getTradeStatus maps
 * status codes to Chinese labels and passes other codes through.
 */
package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ExchangeDetailEntity implements Serializable {
    private String id;
    private String createTime;
    private String icon;//图标
    private double beforeSurplusMoney;     //交易前现金余额
    private int beforeSurplusVoucher;     //兑换前钻石余额
    private String businessType;  //业务类型
    private double surplusMoney;  //交易后现金余额
    private int surplusVoucher;  //交易后钻石余额
    private double tradeMoney;  //交易金额
    private String tradeStatus; //交易状态

    /**
     * For example, 1234.5 formats as "1234.50" and 0.0 as "0.00". DecimalFormat rounds half-even
     * by default, so 0.125 becomes "0.12", and it uses the default locale's decimal separator. A
     * new formatter is built on each call.
     */
    public String getBeforeSurplusMoney() {
        return new DecimalFormat("######0.00").format(beforeSurplusMoney);
    }

    public int getBeforeSurplusVoucher() {
        return beforeSurplusVoucher;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getSurplusMoney() {
        return new DecimalFormat("######0.00").format(surplusMoney);
    }

    public int getSurplusVoucher() {
        return surplusVoucher;
    }

    public String getTradeMoney() {
        return new DecimalFormat("######0.00").format(tradeMoney);
    }

    /**
     * Maps "status_success" and the other three listed codes to labels and returns any other code
     * unchanged; unlike BillDetailEntity it changes no other field.
     */
    public String getTradeStatus() {
        String status = null;
        switch (tradeStatus) {
            case "status_failure":
                status = "交易失败";
                break;
            case "status_success":
                status = "交易成功";
                break;
            case "status_timeout":
                status = "交易超时";
                break;
            case "status_ing":
                status = "交易中";
                break;

            default:
                status = tradeStatus;
        }
        return status;
    }

    /**
     * Formats the int voucher count as money text, so 7 returns "7.00", while
     * getBeforeSurplusVoucher and getSurplusVoucher return plain ints.
     */
    public String getTradeVoucher() {
        return new DecimalFormat("######0.00").format(tradeVoucher);
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setBeforeSurplusMoney(double beforeSurplusMoney) {
        this.beforeSurplusMoney = beforeSurplusMoney;
    }

    public void setBeforeSurplusVoucher(int beforeSurplusVoucher) {
        this.beforeSurplusVoucher = beforeSurplusVoucher;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSurplusMoney(double surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public void setSurplusVoucher(int surplusVoucher) {
        this.surplusVoucher = surplusVoucher;
    }

    public void setTradeMoney(double tradeMoney) {
        this.tradeMoney = tradeMoney;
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

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * These fields are declared after the methods; field order does not affect access, and
     * tradeVoucher is the value read by getTradeVoucher above.
     */
    private int tradeVoucher; //交易钻石
    private String type;  //交易码
    private String typeName;//交易类型名称
}
