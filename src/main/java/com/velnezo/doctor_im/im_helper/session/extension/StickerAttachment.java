/*
 * Keeps a sticker's catalog and chartlet as the two string keys of the attachment JSON: packData
 * writes them and parseData reads them back. The superclass is given CustomAttachmentType.STICKER
 * as the type.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker message: the sticker's catalog and its name in the catalog.
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    /**
     * Leaves both fields null until parseData fills them.
     */
    public StickerAttachment() {
        super(CustomAttachmentType.STICKER);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so an absent key leaves the field
        // null.
        this.catalog = data.getString(KEY_CATALOG);
        this.chartlet = data.getString(KEY_CHARTLET);
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
