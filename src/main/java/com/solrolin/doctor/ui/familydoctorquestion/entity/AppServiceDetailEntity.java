/*
 * Holds the details of one service as plain mutable fields, each with a getter and setter and no
 * other logic. Hospital data, the service text and logo, the comment, complaint and order
 * counters, the score and the price sit side by side. No setter checks its input, so nulls and
 * negative numbers are stored as given. No constructor is declared, so the implicit no-argument
 * one leaves every String null and every number zero until a setter runs.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class AppServiceDetailEntity {

    /**
     * hospitalId : 医院id
     * hospitalName : 医院名称
     * address : 地址
     * status : 服务状态
     * priceNum : 价格方案数
     * bodyType : 缴费形式
     * serviceDetail : 服务详情
     * serviceLogo : 图片url
     * commentNum : 评论数
     * score : 评分
     * complanitNum : 投诉数
     * orderNum : 订单数
     * serviceName : 服务名
     * serviceType : 服务分类
     * bodyName : 体征项名称
     * unit : 体征项单位
     * price : 指定价格方案
     * id : 服务id
     */

    private String hospitalId;
    private String hospitalName;
    private String address;
    /**
     * status is a bare int with no named values in this class; an unset status reads as 0, the
     * same as a stored 0.
     */
    private int status;
    private int priceNum;
    /**
     * bodyType is kept as a String, unlike the int counters around it, so it is passed through as
     * text with no parsing.
     */
    private String bodyType;
    private String serviceDetail;
    private String serviceLogo;
    private int commentNum;
    /**
     * score and price are doubles, so a value such as 4.7 is held as a binary approximation and
     * needs formatting before display.
     */
    private double score;
    private int complanitNum;
    private int orderNum;
    private String serviceName;
    private String serviceType;
    private String bodyName;
    private String unit;
    private double price;
    /**
     * id is a String like hospitalId, so any comparison of ids must use equals rather than ==.
     */
    private String id;

    public String getAddress() {
        return address;
    }

    public String getBodyName() {
        return bodyName;
    }

    public String getBodyType() {
        return bodyType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getComplanitNum() {
        return complanitNum;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Returns 0.0 both for a zero price and for one never set, so this value alone cannot tell the
     * two apart.
     */
    public double getPrice() {
        return price;
    }

    public int getPriceNum() {
        return priceNum;
    }

    public double getScore() {
        return score;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public String getUnit() {
        return unit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBodyName(String bodyName) {
        this.bodyName = bodyName;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setComplanitNum(int complanitNum) {
        this.complanitNum = complanitNum;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceNum(int priceNum) {
        this.priceNum = priceNum;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
