// Stand-in for the IM UI kit (not served): a group title row of a contact list (item type -1).
package com.netease.nim.uikit.contact.core.item;

public class LabelItem extends AbsContactItem {
    private final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return -1;
    }

    @Override
    public String belongsGroup() {
        return null;
    }
}
