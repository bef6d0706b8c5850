/*
 * Routes a RecyclerView adapter's three calls to row delegates. getItemViewType picks a type,
 * onCreateViewHolder looks that type up to build the row, and onBindViewHolder looks it up again
 * from the holder's own type. A position no delegate accepts, or a type with no delegate, throws
 * IllegalStateException.
 */
package com.solrolin.doctor.ui.learning.share;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * The row kinds of a list: the view type of a position is the index of the first delegate, in the
 * order added, that takes the item.
 */
public class DelegateManager<T> {
    private final SparseArrayCompat<BaseListAdapter<T>> delegates = new SparseArrayCompat<>();

    public DelegateManager<T> addDelegate(BaseListAdapter<T> delegate) {
        // The key is the count before adding, so delegates get types 0, 1 and 2 in the order they
        // are added.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    /**
     * Returns the live array, not a copy.
     */
    public SparseArrayCompat<BaseListAdapter<T>> getDelegates() {
        return delegates;
    }

    public int getItemViewType(T items, int position) {
        // The first match wins; if delegates 0 and 1 both accept a position, its type is 0.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalStateException("No delegate shows the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseListAdapter<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        BaseListAdapter<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + holder.getItemViewType());
        }
        // Always binds with an empty payload list, so every bind is a full bind.
        delegate.onBindViewHolder(items, position, holder, Collections.emptyList());
    }
}
