/*
 * One paid service offered by a team: banner, texts, original and paid price, a priceSet int, and
 * service and team ids and names. Plain accessors, except that getServiceName returns a composed
 * label.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

import java.io.Serializable;

public class MyService implements Serializable {

    private String banner;
    private String freeText;
    private String intro;
    /**
     * Prices are doubles, stored and returned unchanged, with no rounding.
     */
    private double originalPrice;
    private double payPrice;
    private int priceSet;
    private String serviceId;
    private String serviceName;
    private String teamId;
    private String teamName;


    public String getBanner() {
        return banner;
    }

    public String getFreeText() {
        return freeText;
    }

    public String getIntro() {
        return intro;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPriceSet() {
        return priceSet;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Appends the team name in parentheses: serviceName "Checkup" with teamName "Team A" gives
     * "Checkup(Team A)", and an unset teamName gives "Checkup(null)". No getter returns the bare
     * service name.
     */
    public String getServiceName() {
        return serviceName + "(" + teamName + ")";
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPriceSet(int priceSet) {
        this.priceSet = priceSet;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
