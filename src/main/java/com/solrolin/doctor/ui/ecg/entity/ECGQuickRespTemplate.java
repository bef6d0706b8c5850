/*
 * Holds one quick-reply template as given to the constructor. Only the id and the reply text can
 * be read back; the owner id and owner type are stored but have no getter.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

/**
 * A doctor's quick-reply template for ECG readings.
 */
public class ECGQuickRespTemplate implements Serializable {
    private String id;
    private String userId;
    private String userType;
    private String content;

    public ECGQuickRespTemplate(String id, String userId, String userType, String content) {
        this.id = id;
        this.userId = userId;
        this.userType = userType;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
