/*
 * Pairs one ECGRecordDetail with a list of ECGRecordReads so both can travel as a single
 * Serializable object.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;
import java.util.List;

public class ECGDetailAndRead implements Serializable{
    private ECGRecordDetail heartMonitorDetail;
    /**
     * The setter stores the list reference it is given, so later changes to that list show through
     * this object. It stays null until it is set.
     */
    private List<ECGRecordReads> heartMonitorReads;

    public ECGRecordDetail getHeartMonitorDetail() {
        return heartMonitorDetail;
    }

    public List<ECGRecordReads> getHeartMonitorReads() {
        return heartMonitorReads;
    }

    public void setHeartMonitorDetail(ECGRecordDetail heartMonitorDetail) {
        this.heartMonitorDetail = heartMonitorDetail;
    }

    public void setHeartMonitorReads(List<ECGRecordReads> heartMonitorReads) {
        this.heartMonitorReads = heartMonitorReads;
    }
}
