package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

/**
 * The server's answer to a save: the id of the saved row.
 */
public class SaveOrUpdateResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
