package com.solrolin.doctor.widget.popupwindow.entity;

/**
 * One row of a popup menu: an icon and its text. The text also tells the click handlers which row
 * was chosen.
 */
public class PupItem {
    private final int imgRes;
    private final String context;

    public PupItem(int imgRes, String context) {
        this.imgRes = imgRes;
        this.context = context;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getContext() {
        return context;
    }
}
