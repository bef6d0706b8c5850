/*
 * Pairs an icon resource id with a text resource id for one MenuAdapter row.
 */
package com.solrolin.doctor.ui.homev2.entity;

import java.io.Serializable;

public class MenuItem implements Serializable {
    public Integer resId;
    public Integer textId;

    public MenuItem(Integer resId, Integer textId) {
        this.resId = resId;
        this.textId = textId;
    }
}
