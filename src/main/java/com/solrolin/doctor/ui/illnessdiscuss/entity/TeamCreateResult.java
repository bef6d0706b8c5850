package com.solrolin.doctor.ui.illnessdiscuss.entity;

import java.io.Serializable;

/**
 * The answer of creating a discussion group: the group's record id and its IM team id.
 */
public class TeamCreateResult implements Serializable {
    private String id;
    private String tid;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }
}
