/*
 * Value object describing one selectable entry: an id, display text and optional type, color, icon
 * and sort number. AlertDialogUtils shows showText as the label, drops entries whose showText is
 * empty, and matches entries by businessId when unticking. The one- to three-argument constructors
 * chain to each other, while the longer ones assign fields directly.
 */
package com.rentaria.widget.alert;

import java.io.Serializable;

public class AlertEntityVo implements Serializable {
    /**
     * Compared with equals when unticking in a multi-choice dialog, so it must be non-null for
     * entries that can be unticked.
     */
    private String businessId;
    private String showText;
    private String type;
    private String color;
    private String icon;
    /**
     * Stays 0 unless the sortNum constructor or setter is used.
     */
    private int    sortNum;

    public AlertEntityVo() {
    }

    public AlertEntityVo(String businessId) {
        this();
        this.businessId = businessId;
    }

    public AlertEntityVo(String businessId, String showText) {
        this(businessId);
        this.showText = showText;
    }

    public AlertEntityVo(String businessId, String showText, String type) {
        this(businessId, showText);
        this.type = type;
    }

    /**
     * Leaves color null.
     */
    public AlertEntityVo(String businessId, String showText, String type, String icon) {
        this.businessId = businessId;
        this.showText = showText;
        this.type = type;
        this.icon = icon;
    }

    public AlertEntityVo(String businessId, String showText, String type, String color, String icon) {
        this.businessId = businessId;
        this.showText = showText;
        this.type = type;
        this.color = color;
        this.icon = icon;
    }

    /**
     * Leaves type, color and icon null.
     */
    public AlertEntityVo(String businessId, String showText, int sortNum) {
        this.showText = showText;
        this.businessId = businessId;
        this.sortNum = sortNum;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getShowText() {
        return showText;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
