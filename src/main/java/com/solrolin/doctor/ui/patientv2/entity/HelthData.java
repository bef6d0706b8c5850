/*
 * Holds one raw clinical test entry: a name, a ResultHeal result and test-type metadata, set
 * through the single constructor or the setters.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

/**
 * 临床测试最原始的数据
 */
public class HelthData implements Serializable {

    /**
     * 测量的种类
     */
    private int healthTestType;
    private String healthTestTypeId;
    private String isEvaluation;
    private String name;
    /**
     * Java serialization of a HelthData succeeds only if this value is null or is itself
     * serializable.
     */
    private ResultHeal result;

    /**
     * The sole constructor, so there is no no-argument form; healthTestType stays 0 and
     * healthTestTypeId and isEvaluation stay null until set.
     */
    public HelthData(String name, ResultHeal result) {
        this.name = name;
        this.result = result;
    }

    public int getHealthTestType() {
        return healthTestType;
    }

    public String getHealthTestTypeId() {
        return healthTestTypeId;
    }

    public String getIsEvaluation() {
        return isEvaluation;
    }

    public String getName() {
        return name;
    }

    public ResultHeal getResult() {
        return result;
    }

    public void setHealthTestType(int healthTestType) {
        this.healthTestType = healthTestType;
    }

    public void setHealthTestTypeId(String healthTestTypeId) {
        this.healthTestTypeId = healthTestTypeId;
    }

    public void setIsEvaluation(String isEvaluation) {
        this.isEvaluation = isEvaluation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(ResultHeal result) {
        this.result = result;
    }
}
