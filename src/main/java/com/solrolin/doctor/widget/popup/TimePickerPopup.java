/*
 * Shows a centred hour-and-minute picker in a full-screen popup and returns the chosen time as a
 * zero-padded "HH:mm" string. The hour range is limited to one half of the day chosen by isAM. The
 * window is kept in a static field that the cancel, confirm and background handlers read when
 * tapped. Confirm calls the listener and then dismisses; cancel and taps outside the centre panel
 * only dismiss.
 */
package com.solrolin.doctor.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

public class TimePickerPopup {

    private static PopupWindow popup;
    public interface OnTimeSelectListener {

        void onTimeSelected(String time);
    }

    public static void showTimePicker(Context context, View view, boolean isAM, OnTimeSelectListener listener) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.time_picker_pupwindow, null);

        RelativeLayout contentView = popupView.findViewById(R.id.rl_center);

        NumberPicker hour = (NumberPicker) popupView.findViewById(R.id.np_hour);
        NumberPicker minute = (NumberPicker) popupView.findViewById(R.id.np_minute);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.tv_cancle);
        TextView titleTv = (TextView) popupView.findViewById(R.id.tv_title);
        TextView confirmTv = (TextView) popupView.findViewById(R.id.tv_sure);

        // Hours span 0 to 11 when isAM is true and 12 to 23 otherwise; minutes always span 0 to
        // 59.
        configurePicker(hour, isAM, true);
        configurePicker(minute, isAM, false);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Values below 10 get a leading zero: hour 9 and minute 5 give "09:05", while
                    // hour 14 and minute 30 give "14:30".
                    listener.onTimeSelected(
                            ((hour.getValue() < 10) ? ("0" + hour.getValue()) : hour.getValue())
                                    + ":" +
                                    ((minute.getValue() < 10) ? ("0" + minute.getValue()) : minute.getValue())
                    );
                }

                // Dismisses after the callback, and also when no listener was given.
                popup.dismiss();
            }
        });

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // Setting even a null listener makes the centre panel clickable, so taps on it are
        // consumed instead of reaching the root view's dismiss handler.
        contentView.setOnClickListener(null);

        // Full screen both ways, so the area around the centre panel can catch taps that close the
        // picker.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup(popup);

        popup.setAnimationStyle(R.style.style_pupwindow_anim);
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    private static void setupPopup(final PopupWindow w) {
        popup.setFocusable(true);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setOutsideTouchable(true);
        // 设置菜单内容之外的触摸事件
        w.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While the window stays focusable this returns false, leaving outside touches to
                // the default dismissal.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !w.isFocusable();
            }
        });
    }

    private static void configurePicker(NumberPicker picker, boolean morning, boolean hour) {

        if (hour) {
            if (morning) {
                picker.setMinValue(0);
                picker.setMaxValue(11);
            } else {
                picker.setMinValue(12);
                picker.setMaxValue(23);
            }
        } else {
            picker.setMinValue(0);
            picker.setMaxValue(59);
        }

        // Keeps the picker's inner text field from taking focus, so values change by scrolling and
        // no keyboard opens when it is tapped.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
}
