/*
 * Static helpers for unit conversion, text measurement and bottom-anchored pickers in a
 * PopupWindow, plus a loading dialog factory. Each picker method inflates its own layout, wires
 * cancel and confirm clicks to dismiss the window, and passes the choice to a caller-supplied
 * callback. All three pickers share the same ending: focusable window, transparent background,
 * PopAnimStyle animation, shown at the bottom of the given parent. The three-wheel picker keeps
 * one Calendar and one day list that its wheel listeners rebuild, and assembles the displayed date
 * from the current selections.
 */
package com.solrolin.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrolin.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.DateUtils;

public class WeightUtils {
    /**
     * Scales by densityDpi relative to the 160 dpi baseline, e.g. 480 dpi gives a factor of 3, so
     * 10dp becomes 30px.
     */
    public static float convertDpToPixel(Context ctx, float dp) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Divides by the density factor and adds 0.5 before truncating to round, e.g. 45px at density
     * 2.0 gives 22.5 + 0.5, truncated to 23.
     */
    public static int px2dip(Context ctx, float pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so sizes differ from the dp
     * conversion when font scaling is on; the 0.5 is added to a float result that is not
     * truncated.
     */
    public static float convertSpToPixel(Context context , float sp){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return sp * metrics.scaledDensity + 0.5f;
    }

    /**
     * Advance width of the whole string, truncated to int.
     */
    public static int calcTextWidth(Paint p ,String demoText){
        return (int) p.measureText(demoText);
    }

    /**
     * Height of the tight glyph bounds, so it depends on the characters given, e.g. text with
     * descenders measures taller than text without them.
     */
    public static int calcTextHeight(Paint p, String demoText) {
        Rect r = new Rect();
        p.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }


    /**
     * Receives the chosen text when a picker's confirm is tapped.
     */
    public interface ConfirmBtnCallBack{
        public void onCall(String str);
    }

    /**
     * Single-wheel picker; confirm reports the wheel's current selection to call.
     */
    public static void show1Popwindow(Context ctx, View parent, List<String> items, final ConfirmBtnCallBack call){
        // 利用layoutInflater获得View
       final LayoutInflater inflater = (LayoutInflater) ctx
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_1_item_wheelview_pop, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final WheelView wv_content = (WheelView) view.findViewById(R.id.wv_content);
        // A null or empty list leaves the wheel with whatever items it already has.
        if(items != null && items.size() >0){
            wv_content.setItems(items);
        }
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the callback runs, so the callback may open
                // another window.
                window.dismiss();
                call.onCall(wv_content.getSeletedItem());
            }
        });

        // 设置popWindow的显示和消失动画
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = (ColorDrawable) getTransparentDrawable();
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.PopAnimStyle);
        // 在底部显示
        window.showAtLocation(parent,
        Gravity.BOTTOM, 0, 0);

   }

    /**
     * Receives 0 for the first button and 1 for the second.
     */
    public interface SingleSelectionViewClickCallBack{
        public void onCall(int which);
    }

    /**
     * Two-option chooser with a cancel button; cancel dismisses without calling back.
     */
    public static void showSelectPopwindow(Context ctx, View parent,  final SingleSelectionViewClickCallBack callBack){
        // 利用layoutInflater获得View
        final LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_tf_pop, null);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_1 = (Button) view.findViewById(R.id.btn_1);
        Button btn_2 = (Button) view.findViewById(R.id.btn_2);

        // Fills the parent in both directions, unlike the wheel pickers, which wrap their height.
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        btn_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                callBack.onCall(0);
            }
        });

        btn_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                callBack.onCall(1);
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // 设置popWindow的显示和消失动画
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = (ColorDrawable) getTransparentDrawable();
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.PopAnimStyle);
        // 在底部显示
        window.showAtLocation(parent,
                Gravity.BOTTOM, 0, 0);

    }

    /**
     * Year, month and day wheels; confirm reports tv_msg's text, which only the three wheel
     * listeners write, in the form year.MM.dd, e.g. 2020.02.05.
     */
    public static void show3Popwindow(Context ctx, View parent, final ConfirmBtnCallBack call){
        // 利用layoutInflater获得View
        final LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_3_item_wheelview_pop, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        final WheelView wv_content1 = (WheelView) view.findViewById(R.id.wv_content_1);
        final WheelView wv_content2 = (WheelView) view.findViewById(R.id.wv_content_2);
        final WheelView wv_content3 = (WheelView) view.findViewById(R.id.wv_content_3);


        // Shared with the listeners below to compute each month's length.
        final Calendar calendar = Calendar.getInstance();
        final List<String> year = new ArrayList<>();
        final List<String> month = new ArrayList<>();
        final List<String> days = new ArrayList<>();
        // Years run from 1990 through the current year, inclusive.
        int beginYear = 1990;
        int endYear = calendar.get(Calendar.YEAR);
        for (int i = beginYear; i <= endYear; i++) {
            year.add(i + "");
        }
        for (int i = 1; i <= 12; i++) {
            month.add(i + "");
        }
        // All 31 days are offered until a year or month is picked; those two wheels rebuild this
        // list.
        for (int i = 1; i <= 31; i++){
            days.add(i + "");
        }
        wv_content1.setItems(year);
        wv_content2.setItems(month);
        wv_content3.setItems(days);

        wv_content1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Parses the picked year with the current month and day 01, zero-padding the
                // month, e.g. "2020-02-01 00:00:00".
                super.onSelected(selectedIndex, item);
                // 按所选年份重建日期列表
                calendar.setTime(DateUtils.parse(item + "-" + ((Integer.valueOf(wv_content2.getSeletedItem()) < 10) ? ("0" + wv_content2.getSeletedItem()) : (wv_content2.getSeletedItem())) + "-01 00:00:00"));
                // February 2020 gives 29, so the day wheel is refilled with 1 through 29.
                int allDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                days.clear();
                for (int i = 1; i <= allDays; i++){
                    days.add(i + "");
                }
                wv_content3.setItems(days);
                // Uses the day selected after the wheel was refilled, padded to two digits like
                // the month.
                tv_msg.setText(item + "." +((Integer.valueOf(wv_content2.getSeletedItem()) >= 10) ? (wv_content2.getSeletedItem()) : ("0" + wv_content2.getSeletedItem()))
                + "." + ((Integer.valueOf(wv_content3.getSeletedItem()) >= 10) ? (wv_content3.getSeletedItem()) : ("0" + wv_content3.getSeletedItem())));
            }
        });

        wv_content2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Written before the day list is rebuilt, so it uses the day that was selected
                // before this change.
                tv_msg.setText( wv_content1.getSeletedItem() + "." + ((Integer.valueOf(item) >= 10) ? (item) : ("0" + item)) + "." + ((Integer.valueOf(wv_content3.getSeletedItem()) >= 10) ? (wv_content3.getSeletedItem()) : ("0" + wv_content3.getSeletedItem())));
                // Same first-of-month date as the year listener, but built from the newly picked
                // month.
                calendar.setTime(DateUtils.parse(wv_content1.getSeletedItem() + "-" + ((Integer.valueOf(item) < 10) ? ("0" + item) : (item)) + "-01 00:00:00"));
                int allDays = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
                // 按所选月份重建日期列表
                days.clear();
                for (int i = 1; i <= allDays; i++){
                    days.add(i + "");
                }
                wv_content3.setItems(days);
            }
        });

        wv_content3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Only the label changes; the day wheel does not affect the lengths of the other
                // lists.
                tv_msg.setText( wv_content1.getSeletedItem() + "." + ((Integer.valueOf(wv_content2.getSeletedItem()) >= 10) ? (wv_content2.getSeletedItem()) : ("0" + wv_content2.getSeletedItem()))
                        + "." + ((Integer.valueOf(item) >= 10) ? (item) : ("0" + item)));
            }
        });

        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                call.onCall(tv_msg.getText().toString());
            }
        });

        // 设置popWindow的显示和消失动画
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = (ColorDrawable) getTransparentDrawable();
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.PopAnimStyle);
        // 在底部显示
        window.showAtLocation(parent,
                Gravity.BOTTOM, 0, 0);

    }

    /**
     * Builds, but does not show, a non-cancelable dialog whose image starts spinning with
     * loading_anim as soon as it is created.
     */
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_layout, null);// 得到加载view
        ImageView loading = (ImageView) v.findViewById(R.id.iv_loading);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        loading.startAnimation(hyperspaceJumpAnimation);
        Dialog loadingDialog = new Dialog(context,R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * Alpha 0, so nothing is drawn behind the popup content.
     */
    public static Drawable getTransparentDrawable(){
        return new ColorDrawable(Color.argb(0,0,0,0));
    }

}
