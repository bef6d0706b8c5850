/*
 * Shows a small drop-down menu under an anchor view with three entries, each of which calls one
 * AppRouter method and then closes the menu. show sets the window and the AppRouter in static
 * fields. Both are cleared when that same window's content detaches, which is why every click
 * handler checks popup for null before dismissing.
 */
package com.solrolin.doctor.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;

public class MainMenuPopup {

    private static PopupWindow popup;
    private static AppRouter dimPopup;

    public static void show(Context context, View v) {

        dimPopup = new AppRouter(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.im_main_menu_popupwindow, null);
        TextView tvMore = (TextView) popupView.findViewById(R.id.tv_fqtl);
        TextView tvScan = (TextView) popupView.findViewById(R.id.tv_tjhy);
        TextView tvHelp = (TextView) popupView.findViewById(R.id.tv_sm);

        tvMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The int 1 is boxed to an Integer and stored under this key in the bundle handed
                // to openDiscussion.
                bundle.putSerializable("intent_select_type", 1);
                dimPopup.openDiscussion(bundle);
                if (popup != null){
                    popup.dismiss();
                }
            }
        });

        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimPopup.openAddFriend();
                if (popup != null){
                    popup.dismiss();
                }

            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimPopup.openScan();
                if (popup != null){
                    popup.dismiss();
                }
            }
        });

        // Wrap-content both ways, so the menu is only as large as its three entries.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupPopup(popup);

        popup.showAsDropDown(v);

    }

    private static void setupPopup(final PopupWindow w) {
        popup.setFocusable(true);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setOutsideTouchable(true);
        // 设置菜单内容之外的触摸事件
        w.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While the window stays focusable this returns false, leaving outside touches to
                // PopupWindow's default dismissal.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !w.isFocusable();
            }
        });
        // Clears the statics only if the detaching window is still the current one, so a menu that
        // detaches after a newer one was shown does not wipe the newer window or its AppRouter.
        w.getContentView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (popup == w) {
                    popup = null;
                    dimPopup = null;
                }
            }
        });
    }
}
