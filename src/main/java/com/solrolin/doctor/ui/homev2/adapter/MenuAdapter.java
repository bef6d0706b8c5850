/*
 * Shows the side-menu entries, each with an icon and a text taken from a MenuItem, all built from
 * one layout and one view type. A tap is routed by the row's position rather than by its MenuItem,
 * so the list order must match the switch. Positions 0 to 4 open screens through the base class's
 * uiControler or show a toast, and any later position does nothing.
 */
package com.solrolin.doctor.ui.homev2.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homev2.entity.MenuItem;

import java.util.List;

public class MenuAdapter extends BaseRecyclerViewAdapter<MenuItem> {

    public MenuAdapter(Context context, List<MenuItem> list) {
        super(context, list, false);
    }

    /**
     * A null list shows no rows.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // resId and textId are Integer fields that get unboxed when bound, so a null in either
            // throws.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).iv_menu.setImageResource(list.get(position).resId);
                ((ItemViewHolder) holder).tv_menu.setText(list.get(position).textId);
                ((ItemViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 3 only shows a toast and opens nothing.
                        switch (position) {
                            case 0:
                                uiControler.jumpToMyCenterInfoActivity();
                                break;
                            case 1:
                                uiControler.jumpToDoctorSetOutpatientActivity();
                                break;
                            case 2:
                                uiControler.jumpToCommentListActivity();
                                break;
                            case 3:
                                Toast.makeText(context, "功能正在完善中!", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                uiControler.jumpToSettingActivity();
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Always 0, so onCreateViewHolder ignores viewType and every row uses ItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_side_menu_item, null));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView tv_menu;
        private ImageView iv_menu;

        /**
         * Caches the text and icon views that the bind step writes into.
         */
        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_menu = (TextView) view.findViewById(R.id.tv_menu);
            iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
        }
    }
}
