/*
 * Serializable holder of two ints, with plain accessors plus a boolean view of each.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;


public class PatientType implements Serializable {


    private int isSign, isRecommend;

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsSign() {
        return isSign;
    }

    /**
     * True only when the stored value is exactly 1; 0, 2 or -1 all give false, and isSignP treats
     * isSign the same way.
     */
    public boolean isRecommendP() {
        return isRecommend == 1;
    }

    public boolean isSignP() {
        return isSign == 1;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
