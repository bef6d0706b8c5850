/*
 * Shows a bottom-anchored sheet of six diamond tiers in a three-column grid, each priced as a
 * multiple of the given price, and reports the tapped tier to the caller. showDiamonds refills the
 * shared static list through loadDiamonds, builds the adapter over it, then creates the window and
 * stores it in the static popup field. Every dismiss handler reads that field when tapped. A tier
 * tap, the cancel label and the sheet's background all close the window, and only a tier tap also
 * calls the listener.
 */
package com.solrolin.doctor.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.pay.adapter.DiamondAdapter;
import com.solrolin.doctor.ui.paymvp.entity.Diamond;

import java.util.ArrayList;
import java.util.List;

public class DiamondPopup {

    private static PopupWindow popup;

    private static List<Diamond> diamonds = new ArrayList<>();

    public static void showDiamonds(Context context, View v, int price, OnDiamondSelectListener listener) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.send_diamond_pupwindow, null);

        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_dimonds);
        TextView tvCancle = (TextView) popupView.findViewById(R.id.tv_cancle);

        // The list is rebuilt before the adapter is made, so the adapter sees exactly the six
        // tiers for this price; any earlier adapter holds the same list object and sees it change
        // too.
        loadDiamonds(price);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        DiamondAdapter adapter = new DiamondAdapter(context, diamonds, false, new DiamondAdapter.DiamondSelectListener() {
            @Override
            public void onDiamondSelected(Diamond diamond) {
                // Dismisses before notifying, so a null listener still closes the sheet.
                popup.dismiss();
                if (listener != null) {
                    listener.onDiamondSelected(diamond);
                }

            }
        });

        recyclerView.setAdapter(adapter);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // Must be assigned before setupPopup, which calls setFocusable on this static field rather
        // than on its argument.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupPopup(popup);

        popup.setAnimationStyle(R.style.style_pupwindow_anim);
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    private static void setupPopup(final PopupWindow w) {
        popup.setFocusable(true);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setOutsideTouchable(true);
        // 设置菜单内容之外的触摸事件
        w.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // True only for outside touches on a non-focusable window; while setupPopup keeps
                // it focusable, outside touches pass to the default handling and close it, since
                // outside touch is enabled.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !w.isFocusable();
            }
        });
    }

    private static void loadDiamonds(int price) {
        diamonds.clear();
        // Each tier's first value is price times the multiplier passed second: price 20 gives
        // 10.0, 50.0, 100.0, 200.0, 500.0 and 1000.0, and price 0 gives all zeros.
        diamonds.add(new Diamond(price * 0.5, 0.5, false));
        diamonds.add(new Diamond(price * 2.5, 2.5, false));
        diamonds.add(new Diamond(price * 5, 5, false));
        diamonds.add(new Diamond(price * 10, 10, false));
        diamonds.add(new Diamond(price * 25, 25, false));
        diamonds.add(new Diamond(price * 50, 50, false));
    }

    public interface OnDiamondSelectListener {
        void onDiamondSelected(Diamond diamond);
    }

}
