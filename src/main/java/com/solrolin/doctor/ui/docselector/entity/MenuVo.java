/*
 * Serializable description of one menu entry: an icon resource id, a text resource id and a
 * literal text string. The single constructor sets all three together, and setters can change them
 * afterwards.
 */
package com.solrolin.doctor.ui.docselector.entity;

import java.io.Serializable;

public class MenuVo implements Serializable {

    /**
     * There is no no-argument constructor, so every instance must supply all three values up
     * front; menuText may still be null.
     */
    public MenuVo(int menuIconResId, int menuTextId, String menuText) {
        this.menuIconResId = menuIconResId;
        this.menuTextId = menuTextId;
        this.menuText = menuText;
    }

    private int menuIconResId;
    private int menuTextId;
    private String menuText;

    public int getMenuIconResId() {
        return menuIconResId;
    }

    public String getMenuText() {
        return menuText;
    }

    public int getMenuTextId() {
        return menuTextId;
    }

    public void setMenuIconResId(int menuIconResId) {
        this.menuIconResId = menuIconResId;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public void setMenuTextId(int menuTextId) {
        this.menuTextId = menuTextId;
    }
}
