/*
 * Holds one drug line (name, specification, unit price and count) together with currentPage and
 * totalPage paging counters. It is a plain bean with no logic, and nothing in it multiplies price
 * by count.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

public class QuestionHistoryDrugEntity {
    /**
     * The paging counters sit on each item, and no check keeps currentPage within 1..totalPage.
     */
    private int currentPage;
    private int drugCount;
    private String drugName;
    /**
     * A double price is binary floating point, so decimal amounts are not exact.
     */
    private double drugPrice;
    private String drugSpecification;
    private int totalPage;


    public int getCurrentPage() {
        return currentPage;
    }

    public int getDrugCount() {
        return drugCount;
    }

    public String getDrugName() {
        return drugName;
    }

    public double getDrugPrice() {
        return drugPrice;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public int getTotalPage() {
        return totalPage;
    }


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDrugCount(int drugCount) {
        this.drugCount = drugCount;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugPrice(double drugPrice) {
        this.drugPrice = drugPrice;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
