// Stand-in for the IM UI kit (not served): a ListView adapter over the app's own rows and the
// provider's rows (grouped by the strategy), with one view holder class per item type.
package com.netease.nim.uikit.contact.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.LabelItem;
import com.netease.nim.uikit.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactDataAdapter extends BaseAdapter {
    private final Context context;
    private final ContactGroupStrategy strategy;
    private final ContactDataProvider provider;
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> holders = new LinkedHashMap<>();
    private final List<Integer> types = new ArrayList<>();
    private List<AbsContactItem> items = new ArrayList<>();
    private static final int MAX_TYPES = 8;

    public ContactDataAdapter(Context context, ContactGroupStrategy strategy, ContactDataProvider provider) {
        this.context = context;
        this.strategy = strategy;
        this.provider = provider;
    }

    public Context getContext() {
        return context;
    }

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holder) {
        holders.put(itemType, holder);
        if (!types.contains(itemType)) {
            types.add(itemType);
        }
    }

    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    protected void onPreReady() {
    }

    protected void onPostLoad(boolean empty, String queryString, boolean resultSetChanged) {
    }

    public void load(boolean reload) {
        fill(null);
    }

    public void query(String query) {
        fill(query);
    }

    private void fill(String query) {
        onPreReady();
        List<AbsContactItem> list = new ArrayList<>();
        List<AbsContactItem> head = query == null ? onNonDataItems() : null;
        if (head != null) {
            list.addAll(head);
        }
        List<AbsContactItem> data = provider == null ? new ArrayList<>() : provider.provide(query);
        if (strategy != null) {
            Collections.sort(data, (a, b) -> Integer.compare(strategy.order(strategy.belongs(a)), strategy.order(strategy.belongs(b))));
            String last = null;
            for (AbsContactItem item : data) {
                String group = strategy.belongs(item);
                String title = strategy.title(group);
                if (group != null && !group.equals(last) && title != null && !title.isEmpty()) {
                    list.add(new LabelItem(title));
                }
                last = group;
                list.add(item);
            }
        } else {
            list.addAll(data);
        }
        items = list;
        notifyDataSetChanged();
        onPostLoad(data.isEmpty(), query, true);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Fixed, because a ListView reads it once and view holders may be added after the adapter is set. */
    @Override
    public int getViewTypeCount() {
        return MAX_TYPES;
    }

    @Override
    public int getItemViewType(int position) {
        int i = types.indexOf(items.get(position).getItemType());
        return i < 0 ? 0 : i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        AbsContactViewHolder<AbsContactItem> holder = convertView == null ? null : (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        if (holder == null) {
            Class<? extends AbsContactViewHolder<? extends AbsContactItem>> type = holders.get(item.getItemType());
            if (type == null) {
                return new View(context);
            }
            try {
                java.lang.reflect.Constructor<? extends AbsContactViewHolder<? extends AbsContactItem>> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                holder = (AbsContactViewHolder<AbsContactItem>) c.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
            holder.create(context);
            holder.getView().setTag(holder);
        }
        holder.refresh(this, position, item);
        return holder.getView();
    }
}
