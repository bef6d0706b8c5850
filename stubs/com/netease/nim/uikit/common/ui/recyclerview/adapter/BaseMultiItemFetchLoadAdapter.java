// Stand-in for the IM UI kit (not served): the adapter of a message list, whose rows come in several
// kinds (one view holder class per attachment class).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseMultiItemFetchLoadAdapter(Context context, List<T> data) {
        super(context, data);
    }
}
