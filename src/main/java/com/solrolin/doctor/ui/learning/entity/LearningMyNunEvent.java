/*
 * Serializable holder of one boolean flag, isOther, set at construction and changeable later
 * through setOther.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningMyNunEvent implements Serializable {
    private boolean isOther;

    public LearningMyNunEvent(boolean isOther) {
        this.isOther = isOther;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }
}
