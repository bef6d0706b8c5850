/*
 * Describes one home-menu entry as an icon resource id plus either a text resource id or a
 * ready-made SpannableString, and carries a public hasMsg flag.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import android.text.SpannableString;

/**
 * Describe:首页菜单实体
 */

public class HomeMenu {

    private int resId;//显示的图标id

    private int textId;//显示的文本id

    private SpannableString text;//显示的文本

    public boolean hasMsg = false;

    /**
     * Leaves text null, so callers of this form read getTextId().
     */
    public HomeMenu(int resId, int textId) {
        this.resId = resId;
        this.textId = textId;
    }

    /**
     * Leaves textId at 0, which is not a valid Android resource id; that tells callers to use
     * getText() instead.
     */
    public HomeMenu(int resId, SpannableString text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public SpannableString getText() {
        return text;
    }

    public int getTextId() {
        return textId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setText(SpannableString text) {
        this.text = text;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }
}
