/*
 * Shows system date and time picker dialogs preset to the current moment and writes the chosen
 * value as zero-padded text, either into a TextView or to an OnClickLinster. The date-and-time
 * variant chains a date dialog into a time dialog. Its listeners join the two parts through shared
 * StringBuilders, and each builder is cleared before a new value is written.
 */
package utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimePickerUtil {

    /**
     * Writes HH:mm, or HH:mm:00 when hasMs is true, from a 24-hour dialog; for example, hour 9 and
     * minute 5 give 09:05 or 09:05:00.
     */
    public static void showDateTimeHMPicker(Context context, final TextView textView, boolean hasMs) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        final StringBuilder hm = new StringBuilder();

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // hm is reused across selections, so it is cleared before each new time is
                        // written.
                        if (hm.length() > 0) {
                            hm.delete(0, hm.length());
                        }

                        if (hasMs) {
                            hm.append(((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay) + ":" + ((minute < 10) ? ("0" + minute) : minute) + ":00");
                        } else {
                            hm.append(((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay) + ":" + ((minute < 10) ? ("0" + minute) : minute));
                        }

                        textView.setText(hm.toString());
                    }
                },
                hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * The date is written as yyyy-MM-dd followed by a space. It is then followed either by HH:mm
     * or, when isReferral is true, by 上午 for hours before 12 and 下午 from 12 on in place of the
     * time.
     */
    public static void showDateTimeYMDHMPicker(final Context context, final TextView textView, boolean isReferral) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        final StringBuilder ymd = new StringBuilder();
        final StringBuilder hm = new StringBuilder();

        // 显示系统日期选择器
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            // Held in the listener, so the time dialog is built and shown only on the first date
            // selection; a later date choice only rewrites ymd, which the next time choice then
            // uses.
            TimePickerDialog timePickerDialog;

            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                if (ymd.length() > 0) {
                    ymd.delete(0, ymd.length());
                }
                // month is zero-based, so it is incremented before padding; for example, month
                // index 2 with day 7 becomes -03-07 followed by a space.
                ymd.append(year + "-" + (((month + 1) < 10) ? ("0" + (month + 1)) : (month + 1)) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth)) + " ");

                // 选好日期后显示系统时间选择，只创建一次
                if (timePickerDialog == null) {
                    timePickerDialog = new TimePickerDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    if (hm.length() > 0) {
                                        hm.delete(0, hm.length());
                                    }

                                    hm.append(((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay) + ":" + ((minute < 10) ? ("0" + minute) : minute));

                                    // ymd already ends in a space, so the text reads like
                                    // yyyy-MM-dd 上午 or yyyy-MM-dd 14:30.
                                    if (isReferral) {
                                        textView.setText(ymd.toString() + ((hourOfDay < 12) ? "上午" : "下午"));
                                    } else {
                                        textView.setText(ymd.toString() + hm.toString());
                                    }
                                }
                            },
                            hour, minute, true);
                    timePickerDialog.show();
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }


    /**
     * Date-only variant; the written text keeps the trailing space after the day.
     */
    public static void showDateTimeYMDPicker(Context context, final TextView textView) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final StringBuilder ymd = new StringBuilder();
        // 显示系统日期选择器
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                if (ymd.length() > 0) {
                    ymd.delete(0, ymd.length());
                }
                ymd.append(year + "-" + (((month + 1) < 10) ? ("0" + (month + 1)) : (month + 1)) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth)) + " ");
                textView.setText(ymd.toString());
            }
        }, year, month, day);
        datePickerDialog.show();
    }


    /**
     * Uses the same date format as the TextView variant, including the trailing space, but
     * delivers it to listener.onClick.
     */
    public static void showDateTimeYMDPicker(Context context, final OnClickLinster listener) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final StringBuilder ymd = new StringBuilder();
        // 显示系统日期选择器
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                if (ymd.length() > 0) {
                    ymd.delete(0, ymd.length());
                }
                ymd.append(year + "-" + (((month + 1) < 10) ? ("0" + (month + 1)) : (month + 1)) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth)) + " ");
                listener.onClick(ymd.toString());
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Callback for showDateTimeYMDPicker that receives the formatted date string.
     */
    public interface OnClickLinster {
        void onClick(String date);
    }
}
