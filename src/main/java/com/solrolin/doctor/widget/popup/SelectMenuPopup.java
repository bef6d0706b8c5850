/*
 * Shows a full-screen, bottom-anchored menu of buttons built from MenuItem entries, plus a cancel
 * button. It is configured by chained setters, then build inflates the content and attaches the
 * adapter, then show creates and displays the window. The order matters: setContext and the menu
 * setters before build, and build and setAnchorView before show. Item taps hand the button and the
 * current window to the callback without closing it; only cancel dismisses here.
 */
package com.solrolin.doctor.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.widget.MenuItem;

import java.util.List;

public class SelectMenuPopup {

    private PopupWindow popup;
    private Context context;
    private View anchorView;
    private List<MenuItem> menuItems;
    private OnMenuItemClickListener callback;

    private View contentView;
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    private Button cancelButton;

    /**
     * Inflation needs the context, so setContext must come first. Items and callback are read here
     * to create the adapter, so later calls to their setters have no effect on this content; with
     * null items no adapter is set and the list stays empty.
     */
    public SelectMenuPopup build() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.select_menu_pop, null);

        cancelButton = contentView.findViewById(R.id.btn_cancel);
        recyclerView = contentView.findViewById(R.id.rv_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        if (menuItems != null) {
            adapter = new MenuAdapter(context, menuItems, callback);
        }

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        // Guarded so a cancel tap before show, or after a dismiss, does nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });

        return this;
    }

    /**
     * Each call makes a new full-screen window over the content built by build and replaces the
     * popup field, so cancel and item taps act on the most recent window.
     */
    public void show() {
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        popup.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        popup.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        popup.setAnimationStyle(R.style.menu_popup_anim_style);
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * One view type only; the adapter never dismisses the popup itself and leaves that to the
     * listener.
     */
    class MenuAdapter extends BaseRecyclerViewAdapter<MenuItem> {
        private OnMenuItemClickListener listener;

        public MenuAdapter(Context context, List<MenuItem> list, OnMenuItemClickListener listener) {
            super(context, list, false);
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }

            if (!(holder instanceof MenuViewHolder)) {
                return;
            }

            MenuItem item = list.get(position);
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;

            menuViewHolder.button.setText(item.getText());
            // The item's tag rides on the button, so a listener that receives only the button can
            // tell which entry was tapped.
            menuViewHolder.button.setTag(item.getTag());

            menuViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // popup is read at tap time, not at bind time, so the listener gets the
                        // window currently shown.
                        listener.onItemClick(((MenuViewHolder) holder).button, popup);
                    }

                }
            });

            // Hides the divider under the last entry only: with three items, positions 0 and 1
            // show it and position 2 does not.
            if (position == list.size() - 1) {
                menuViewHolder.divider.setVisibility(View.GONE);
            } else {
                menuViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's layout params, so they are set here to
            // fill the list's width.
            View view = LayoutInflater.from(context).inflate(R.layout.menu_pop_item, null);
            view.setLayoutParams(
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new MenuViewHolder(view);
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {

            private Button button;
            private View divider;

            public MenuViewHolder(View itemView) {
                super(itemView);
                button = (Button) itemView.findViewById(R.id.btn_menu);
                divider = itemView.findViewById(R.id.view_devide);
            }
        }
    }

    /**
     * Each setter stores one value and returns this for chaining.
     */
    public SelectMenuPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public SelectMenuPopup setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public SelectMenuPopup setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
        return this;
    }

    public SelectMenuPopup setCallback(OnMenuItemClickListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Receives the tapped button, carrying the item's text and tag, and the window, so it can
     * dismiss the menu itself.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(Button button, PopupWindow popup);
    }

}
