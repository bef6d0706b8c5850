/*
 * Ten boolean display flags fixed at construction, with getters and setters to read or change each
 * one afterwards. The only constructor takes all ten in one order. Unlike most classes beside it,
 * this one is not Serializable.
 */
package com.solrolin.doctor.ui.patientv2.entity;


public class RecordTagEntity {
    private boolean showAI;
    private boolean showFI;
    private boolean showOI;
    private boolean showAC;
    private boolean showPD;
    private boolean showRE;

    private boolean showFU_1;
    private boolean showFU_3;
    private boolean showFU_6;
    private boolean showFU_12;

    /**
     * All ten parameters are booleans, so swapping two arguments still compiles and silently sets
     * the wrong flags. The order is AI, FI, OI, AC, PD, RE, then FU_1, FU_3, FU_6, FU_12. For
     * example, new RecordTagEntity(true, false, false, false, false, false, true, false, false,
     * false) sets only showAI and showFU_1.
     */
    public RecordTagEntity(boolean showAI, boolean showFI, boolean showOI, boolean showAC, boolean showPD, boolean showRE
            , boolean showFU_1, boolean showFU_3, boolean showFU_6, boolean showFU_12) {
        this.showAI = showAI;
        this.showFI = showFI;
        this.showOI = showOI;
        this.showAC = showAC;
        this.showPD = showPD;
        this.showRE = showRE;

        this.showFU_1 = showFU_1;
        this.showFU_3 = showFU_3;
        this.showFU_6 = showFU_6;
        this.showFU_12 = showFU_12;

    }

    public boolean isShowAC() {
        return showAC;
    }

    public boolean isShowAI() {
        return showAI;
    }

    public boolean isShowFI() {
        return showFI;
    }

    public boolean isShowFU_1() {
        return showFU_1;
    }

    public boolean isShowFU_12() {
        return showFU_12;
    }

    public boolean isShowFU_3() {
        return showFU_3;
    }

    public boolean isShowFU_6() {
        return showFU_6;
    }

    public boolean isShowOI() {
        return showOI;
    }

    public boolean isShowPD() {
        return showPD;
    }

    public boolean isShowRE() {
        return showRE;
    }

    /**
     * Setters change one flag in place, so every holder of a shared instance sees the change.
     */
    public void setShowAC(boolean showAC) {
        this.showAC = showAC;
    }

    public void setShowAI(boolean showAI) {
        this.showAI = showAI;
    }

    public void setShowFI(boolean showFI) {
        this.showFI = showFI;
    }

    public void setShowFU_1(boolean showFU_1) {
        this.showFU_1 = showFU_1;
    }

    public void setShowFU_12(boolean showFU_12) {
        this.showFU_12 = showFU_12;
    }

    public void setShowFU_3(boolean showFU_3) {
        this.showFU_3 = showFU_3;
    }

    public void setShowFU_6(boolean showFU_6) {
        this.showFU_6 = showFU_6;
    }

    public void setShowOI(boolean showOI) {
        this.showOI = showOI;
    }

    public void setShowPD(boolean showPD) {
        this.showPD = showPD;
    }

    public void setShowRE(boolean showRE) {
        this.showRE = showRE;
    }
}
