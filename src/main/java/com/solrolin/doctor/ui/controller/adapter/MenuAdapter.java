/*
 * Shows the doctor selector's menu entries, each with the text and left-hand icon from its MenuVo.
 * Taps become RxBus SearchEventVo posts keyed by the entry's text resource id, so menu actions are
 * handled by whatever subscribes to those events.
 */
package com.solrolin.doctor.ui.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.entity.MenuVo;
import com.solrolin.doctor.ui.docselector.entity.SearchEventVo;
import com.rentaria.rxbus.RxBus;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 菜单列表数据适配器
 */
public class MenuAdapter extends BaseRecyclerViewAdapter<MenuVo> {

    public MenuAdapter(Context context, List<MenuVo> list, boolean isLoadMore) {
        super(context, list, isLoadMore);
    }

    @Override
    public int getItemCount() {
        // Counts only menu items; no footer position is reserved.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null)
            return;
        if (holder instanceof MenuViewHolder) {

            final MenuVo menu = list.get(position);

            MenuViewHolder menuViewHolder = ((MenuViewHolder)holder);
            menuViewHolder.tvMenu.setText(menu.getMenuText());
            // The icon is drawn at its intrinsic size to the left of the text; the top, right and
            // bottom slots stay empty.
            menuViewHolder.tvMenu.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(menu.getMenuIconResId()), null,null,null);

            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The text resource id doubles as the action key: my_hosp posts type 1 and
                    // tv_glyyts posts type 2. Any other id falls through the switch and posts
                    // nothing.
                    int textId = menu.getMenuTextId();
                    switch (textId) {
                        case R.string.my_hosp:
                            // 我的医院
                            RxBus.getDefault().post(new SearchEventVo(1));
                            break;
                        case R.string.tv_glyyts:
                            // 关联医院推送
                            RxBus.getDefault().post(new SearchEventVo(2));
                            break;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so full-width, wrap-height params are set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.doc_selector_menu_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so onCreateViewHolder always builds a MenuViewHolder.
        return 0;
    }

    class MenuViewHolder extends BaseViewHolder {
        private TextView tvMenu;

        public MenuViewHolder(View view) {
            super(view);

            tvMenu = (TextView) view.findViewById(R.id.tv_menu);
        }
    }

}
