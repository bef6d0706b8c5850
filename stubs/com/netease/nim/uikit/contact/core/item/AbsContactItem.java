// Stand-in for the IM UI kit (not served): one row of a contact list; the type picks its view holder.
package com.netease.nim.uikit.contact.core.item;

public abstract class AbsContactItem {
    public abstract int getItemType();

    public abstract String belongsGroup();
}
