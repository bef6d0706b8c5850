// Stand-in for the IM UI kit (not served): which group a contact row falls in, the order of the
// groups and their titles.
package com.netease.nim.uikit.contact.core.model;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContactGroupStrategy {
    private final Map<String, Integer> orders = new LinkedHashMap<>();
    private final Map<String, String> titles = new LinkedHashMap<>();

    protected final void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    public String belongs(AbsContactItem item) {
        return item.belongsGroup();
    }

    public int order(String group) {
        Integer o = group == null ? null : orders.get(group);
        return o == null ? Integer.MAX_VALUE : o;
    }

    public String title(String group) {
        return group == null ? null : titles.get(group);
    }
}
