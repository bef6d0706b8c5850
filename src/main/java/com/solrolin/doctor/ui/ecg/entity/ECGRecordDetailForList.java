/*
 * Pairs one ECGRecordDetail with a ECGForwardDocForDetail for a list entry. Unlike
 * ECGDetailAndRead, it does not implement Serializable.
 */
package com.solrolin.doctor.ui.ecg.entity;

public class ECGRecordDetailForList{
    private ECGRecordDetail monitorDetail;
    /**
     * forwardDoc stays null until setForwardDoc is called, so readers must allow for a record with
     * no forward data.
     */
    private ECGForwardDocForDetail forwardDoc;

    public ECGForwardDocForDetail getForwardDoc() {
        return forwardDoc;
    }

    public ECGRecordDetail getMonitorDetail() {
        return monitorDetail;
    }

    public void setForwardDoc(ECGForwardDocForDetail forwardDoc) {
        this.forwardDoc = forwardDoc;
    }

    public void setMonitorDetail(ECGRecordDetail monitorDetail) {
        this.monitorDetail = monitorDetail;
    }
}
