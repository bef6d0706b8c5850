package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * A place picked for a post: its name (key) and street address.
 */
public class AddressEntity implements Serializable {
    private String key;
    private String address;

    public AddressEntity(String key, String address) {
        this.key = key;
        this.address = address;
    }

    public String getKey() {
        return key;
    }

    public String getAddress() {
        return address;
    }
}
