/*
 * Serializable pair of a score, required at construction, and a condition string that stays null
 * until set.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;


public class ResultHeal implements Serializable{
    private String condition;
    private double score;

    public ResultHeal(double score) {
        this.score = score;
    }

    public String getCondition() {
        return condition;
    }

    public double getScore() {
        return score;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Takes a boxed Double, so passing null throws NullPointerException when it is unboxed into
     * the double field.
     */
    public void setScore(Double score) {
        this.score = score;
    }
}
