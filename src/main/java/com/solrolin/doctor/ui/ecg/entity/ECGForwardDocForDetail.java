package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

/**
 * Forwarding shown on a record: how it was forwarded (type_null, type_active, or forwarded by me)
 * and the other doctor's name.
 */
public class ECGForwardDocForDetail implements Serializable {
    private String forwardType;
    private String docName;

    public String getForwardType() {
        return forwardType;
    }

    public String getDocName() {
        return docName;
    }
}
