package com.solrolin.doctor.ui.learning.share;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of row of a learning list: says which items it shows, and creates and binds their
 * rows. A DelegateManager picks the delegate for each position.
 */
public abstract class BaseListAdapter<T> {

    protected abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull T items, int position,
                                             @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);

    /** The list's edit mode: a row kind that can be edited ignores taps on its rows while it is on. */
    public void setEditMode(boolean editMode) {
    }
}
