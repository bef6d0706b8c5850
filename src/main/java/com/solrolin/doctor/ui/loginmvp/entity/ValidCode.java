/*
 * Holds one validCode string; its accessors are spelled getValidcode and setValidcode, with a
 * lowercase c.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

public class ValidCode implements Serializable {
    private String validCode;

    public String getValidcode() {
        return validCode;
    }

    public void setValidcode(String validcode) {
        this.validCode = validcode;
    }
}
