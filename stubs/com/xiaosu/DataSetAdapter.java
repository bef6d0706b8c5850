// Stand-in for the xiaosu VerticalRollingTextView data adapter: the items and the text of each.
package com.xiaosu;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSetAdapter<T> {
    private final List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public final CharSequence getText(int position) {
        return text(getItem(position));
    }

    protected abstract String text(T t);
}
