package com.solrolin.doctor.jpush.entity;

import java.io.Serializable;

/** The params of an ECG push: the record to open ("record_detail_id", "intent_record_flowNo"). */
public class ECGPushEntity implements Serializable {
    private String id;
    private String flowNo;

    public String getId() {
        return id;
    }

    public String getFlowNo() {
        return flowNo;
    }
}
