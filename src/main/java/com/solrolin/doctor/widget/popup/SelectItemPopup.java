/*
 * Shows a list of items as a drop-down below an anchor view, with an optional pointer image, and
 * passes the tapped item to a listener. The two shorter entry points fill in defaults and end in
 * showWithOffset, which inflates the layout, binds the adapter and stores the new window in a
 * static field before showing it. Tapping an item calls the listener and then closes the window;
 * tapping the root view only closes it.
 */
package com.solrolin.doctor.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.popupmenu.adapter.PupAdapter;
import com.solrolin.doctor.widget.popupwindow.entity.PupItem;

import java.util.List;

public class SelectItemPopup {

    private static PopupWindow popup;

    /**
     * Defaults to the triangle shown, 8 px down and no horizontal shift.
     */
    public static void show(Context context, View v, List<PupItem> lists, OnPupItemClickListener listener) {
        showAt(context, v, lists, listener, true, 8);
    }

    public static void showAt(Context context, View v, List<PupItem> lists, OnPupItemClickListener listener, boolean showTrangle, int yOffset) {
        showWithOffset(context, v, lists, listener, showTrangle, yOffset, 0);
    }

    public static void showWithOffset(Context context, View v, List<PupItem> lists, OnPupItemClickListener listener,
                                      boolean showTrangle, int yOffset, int xOffset) {
        // A null or empty list shows nothing and leaves any earlier popup untouched.
        if (lists == null || lists.size() <= 0) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.select_item_pupwindow, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_pupwindow);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_trangle);

        if (showTrangle) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PupAdapter adapter = new PupAdapter(context, lists, false, new PupAdapter.PupClickListener() {
            @Override
            public void pupClick(PupItem item) {
                // Copied before the callback: if the listener shows another popup through this
                // class, the static field is replaced, yet the window that was tapped is still the
                // one dismissed.
                PopupWindow current = popup;
                if (listener != null) {
                    listener.pupClick(item);
                }
                current.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupPopup(popup);

        if (!popup.isShowing()) {
            // Drops down from the anchor's bottom-left corner, moved by xOffset and yOffset in
            // pixels.
            popup.showAsDropDown(v, xOffset, yOffset);
        }
    }

    private static void setupPopup(final PopupWindow w) {
        popup.setFocusable(true);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setOutsideTouchable(true);
        // 设置菜单内容之外的触摸事件
        w.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While the window stays focusable this returns false, so outside touches reach
                // the default dismissal.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !w.isFocusable();
            }
        });
    }

    public interface OnPupItemClickListener {
        void pupClick(PupItem item);
    }
}
