/*
 * Holds one row of the service list as plain fields with a getter and setter each and no logic; it
 * is Serializable so a row can be handed to another screen in an intent extra or bundle.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

/**
 * One of the doctor's reservation services in the list (system/doc/reservation/service/list):
 * review status, charge type, team and price.
 */
public class AppServiceList implements Serializable {

    private String id;
    /**
     * Kept as a raw int, with no mapping to a label and no range check in this class; an unset
     * status reads 0.
     */
    private int status;
    private String chargeType;
    private String serviceName;
    private String serviceDetail;
    /**
     * An int count only; the comments themselves are not part of this row.
     */
    private int commentNum;
    private String serviceLogo;
    private String bodyType;
    /**
     * bodyTypeName sits beside bodyType as its own string, and neither setter fills in the other.
     */
    private String bodyTypeName;
    private String bodyName;
    /**
     * price and score are doubles, so values such as 19.9 or 4.5 keep their fractions; both
     * default to 0.0 when unset, the same as a real zero.
     */
    private double price;
    private double score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBodyTypeName() {
        return bodyTypeName;
    }

    public void setBodyTypeName(String bodyTypeName) {
        this.bodyTypeName = bodyTypeName;
    }

    public String getBodyName() {
        return bodyName;
    }

    public void setBodyName(String bodyName) {
        this.bodyName = bodyName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
