package com.solrolin.doctor.ui.user.entity;

import java.io.Serializable;

/**
 * One blood-fat reading of a patient: total cholesterol, triglycerides, HDL-C and LDL-C, with its
 * time.
 */
public class BfData implements Serializable {
    private double tc;
    private double tg;
    private double hdlC;
    private double ldlC;
    private String createTime;

    public double getTc() {
        return tc;
    }

    public double getTg() {
        return tg;
    }

    public double getHdlC() {
        return hdlC;
    }

    public double getLdlC() {
        return ldlC;
    }

    public String getCreateTime() {
        return createTime;
    }
}
