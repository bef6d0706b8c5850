package com.solrolin.doctor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the paged lists: holds the context, the rows and whether a further page
 * exists. The count is the rows plus one footer row (type 257 in the subclasses), unless the
 * adapter is made without a footer.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    public List<T> list;
    protected boolean hasNext;
    protected AppRouter uiControler;
    protected Doctor doctor;
    /** The footer's text, for the adapters that keep it. */
    protected TextView tv_load_more;
    private boolean hasFooter = true;

    public BaseRecyclerViewAdapter(Context context, List<T> list, boolean hasNext) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
        this.hasNext = hasNext;
        this.uiControler = new AppRouter(context);
        this.doctor = SPUtils.getUserInfo(context, Doctor.class);
        if (this.doctor == null) {
            this.doctor = new Doctor();
        }
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list, boolean hasNext, boolean hasFooter) {
        this(context, list, hasNext);
        this.hasFooter = hasFooter;
    }

    @Override
    public int getItemCount() {
        return list.size() + (hasFooter ? 1 : 0);
    }

    public List<T> getList() {
        return list;
    }

    public void clearList() {
        list.clear();
    }

    /** Appends a page and keeps whether another one follows. */
    public void addToList(List<T> items, boolean hasNext) {
        this.hasNext = hasNext;
        if (items != null && items != list) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Hides the soft keyboard of the screen the list is on. */
    public void hiddenKeyBord() {
        if (context instanceof Activity) {
            BaseActivity.showKeyboard((Activity) context, false);
        }
    }

    /** Inserts one row at the position. */
    public void addToList(T item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    /** Appends a page, like addToList. */
    public void updateList(List<T> items, boolean hasNext) {
        addToList(items, hasNext);
    }

    /** The refresh footer row (R.layout.refresh_footer). */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_load_more);
        }
    }
}
