/*
 * Bundles values handed between callers in one of two shapes, each carrying a typeFrom source tag.
 * One shape holds order identifiers, a pay status, a needGetPay flag and an int type; the other
 * holds a single jsonStr string. Each constructor builds one shape, and the setters can change any
 * field afterwards without touching the others.
 */
package com.solrolin.doctor.ui.paymvp.entity;

/**
 * Unlike OrderDetail this class does not implement Serializable, so Java serialization cannot
 * write it as it stands.
 */
public class WxNeed {

    /**
     * typeFrom is a plain String, so these constants are just two values a caller may pass, and
     * nothing checks that it matches either of them.
     */
    public static final String TYPE_FROM_ACCOUNT = "type_from_account";
    public static final String TYPE_FROM_MEETTING = "type_from_meetting";

    private String orderNo;
    private int payStatus;
    //上级ID
    private String parentId;
    //是否需要查询支付结果
    private boolean needGetPay;
    //订单类型
    private String orderType;
    //订单ID
    private String id;

    private String typeFrom;
    private String jsonStr;

    private int type;

    /**
     * Fills every field except jsonStr, which stays null.
     */
    public WxNeed(String orderNo, int payStatus, String parentId, boolean needGetPay, String orderType, String id, String typeFrom,int type) {
        this.orderNo = orderNo;
        this.payStatus = payStatus;
        this.parentId = parentId;
        this.needGetPay = needGetPay;
        this.orderType = orderType;
        this.id = id;
        this.typeFrom = typeFrom;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getType() {
        return type;
    }

    public String getTypeFrom() {
        return typeFrom;
    }

    public boolean isNeedGetPay() {
        return needGetPay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setNeedGetPay(boolean needGetPay) {
        this.needGetPay = needGetPay;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeFrom(String typeFrom) {
        this.typeFrom = typeFrom;
    }

    /**
     * Sets only jsonStr and typeFrom. orderNo, parentId, orderType and id stay null, payStatus and
     * type stay 0, and needGetPay stays false, so order values read from an instance built this
     * way are defaults until set.
     */
    public WxNeed(String jsonStr, String typeFrom) {
        this.jsonStr = jsonStr;
        this.typeFrom = typeFrom;
    }
}
