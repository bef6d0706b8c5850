/*
 * Holds a list of forwarding links (ECGForwardDoc) together with an open or close switch.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;
import java.util.List;

public class ECGForwardSetting implements Serializable {

    /**
     * setOpenOrClose accepts any string, and nothing here limits openOrClose to these two
     * constants.
     */
    public static final String STATUS_OPEN = "status_open";
    public static final String STATUS_CLOSE = "status_close";

    /**
     * The list is stored by reference and is null until set.
     */
    private List<ECGForwardDoc> list;
    private String openOrClose;

    public List<ECGForwardDoc> getList() {
        return list;
    }

    public String getOpenOrClose() {
        return openOrClose;
    }

    public void setList(List<ECGForwardDoc> list) {
        this.list = list;
    }

    public void setOpenOrClose(String openOrClose) {
        this.openOrClose = openOrClose;
    }

}
