/*
 * Pairs a monitor id with a flow number, both set at construction and changeable later through
 * setters.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

public class ECGReadIds implements Serializable {
    private String monitorId;
    private String flowNo;

    /**
     * The only constructor takes both values, so an instance cannot be built without passing a
     * monitor id and a flow number, though either may be null.
     */
    public ECGReadIds(String monitorId, String flowNo) {
        this.monitorId = monitorId;
        this.flowNo = flowNo;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }
}
