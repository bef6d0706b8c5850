/*
 * Serializable holder for one team service: team and service ids and names, a pay price and an
 * original price, intro text, a banner, an int priceSet and a free text. The class is only plain
 * getters and setters with no checks, so any value, null included, is stored as given. Being
 * Serializable, a whole instance can be put into an Intent or Bundle extra.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

import java.io.Serializable;

public class ServiceEntity implements Serializable {
    private String teamId;
    private String teamName;
    private String serviceId;
    private String serviceName;
    /**
     * Both prices are doubles and stay 0.0 until set, so an unset price cannot be told apart from
     * a real price of zero.
     */
    private double payPrice;
    private double originalPrice;
    private String intro;
    private String banner;
    /**
     * priceSet is stored as a raw int and defaults to 0 when never set.
     */
    private int priceSet;
    /**
     * freeText has its accessors after the setters but behaves like every other field.
     */
    private String freeText;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getIntro() {
        return intro;
    }

    public String getBanner() {
        return banner;
    }

    public int getPriceSet() {
        return priceSet;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setPriceSet(int priceSet) {
        this.priceSet = priceSet;
    }

    public String getFreeText() {
        return freeText;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }
}
