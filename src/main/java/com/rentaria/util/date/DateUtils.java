/*
 * Static date and time helpers built on SimpleDateFormat and Calendar: they format and parse
 * strings, compare dates, build Chinese relative-time labels, list the days of a two-week schedule
 * and show a date picker. Parsing and formatting default to FORMAT_LONG through getDatePattern,
 * and each call creates its own SimpleDateFormat. Most parse failures are caught and printed, so
 * callers get null, an empty string, zero or false; the isTodayAfter, isTodayAfter2hm, isSameDate
 * and isTodayBefor methods throw ParseException instead. The static mondayPlus is written by
 * getNowWeekBegin and then read by getLately2WeekDates, so the two must run in that order.
 */
package com.rentaria.util.date;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rentaria.util.LogUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * Patterns passed to SimpleDateFormat throughout the class; FORMAT_LONG is the default that
     * parse, format and getNow use when no pattern is given.
     */
    public static String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.S";
    public static String FORMAT_FULL_CN = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";//带有中文的格式化
    public static String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
    public static String FORMAT_LONG_CN = "yyyy年MM月dd日  HH时mm分ss秒";//带有中文的格式化
    public static String FORMAT_SHORT = "yyyy-MM-dd";
    public static String FORMAT_SHORT_CN = "yyyy年MM月dd日";//带有中文的格式化
    public static String FORMAT_C_ = "yyyy.MM.dd  HH:mm";
    public static String FORMAT_C_IM = "MM-dd  HH:mm";
    public static String FORMAT_H_M = "HH:mm";
    public static String FORMAT_C_ZN = "yyyy-MM-dd  HH:mm";
    public static String FORMAT_M_D_ZN = "MM-dd  HH:mm";
    public static String FORMAT_SHORT_CN_NOT_DAY = "yyyy-MM";
    public static String FORMAT_SHORT_CN_NOT_DAY_CN = "yyyy年MM月";
    public static String FORMAT_CUSTOM = "yyyy.MM.dd";
    public static String FORMAT_SHORT_CN_NOT_YEAR = "MM-dd";
    public static String FORMAT_SHORT_CN_NOT_YEAR_CN = "MM月dd日";//带有中文的格式化
    /**
     * Millisecond units used to divide elapsed times in the relative-time methods; hour and day
     * are built from minute.
     */
    private final static long minute = 60 * 1000;// 1分钟
    private final static long hour = 60 * minute;// 1小时
    private final static long day = 24 * hour;// 天
    private final static long month = -1702967296L;
    /**
     * Offset in days from today back to this week's Monday, set as a side effect of
     * getNowWeekBegin and read by getLately2WeekDates to mark past days as due.
     */
    private static int mondayPlus = 0;//是距离今天第几天
    /**
     * Monday-first labels indexed by a day's position within a week that starts on Monday, as
     * getLately2WeekDates does.
     */
    public static String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    public static final String FORMAT_H_M_S = "HH:mm:ss";

    /**
     * One day cell of the two-week list; week is its weekday label, date is MM-dd, fullDate is the
     * same day in FORMAT_LONG, and due is set when the day lies before today.
     */
    public static class DatesEntity implements Serializable {
        public String week;//周
        public String date;//日期
        public boolean due;//是否过期
        public String fullDate;

        public boolean AMHas;
        public boolean PMHas;
        public int amCount=0;//几个预约
        public int pmCount=0;
        public int amCount_=0;//几个预约
        public int pmCount_=0;

        public void setAMHas(boolean AMHas) {
            this.AMHas = AMHas;
        }

        public void setPMHas(boolean PMHas) {
            this.PMHas = PMHas;
        }

        public DatesEntity(String week, String date, boolean due, String fullDate) {
            this.week = week;
            this.date = date;
            this.due = due;
            this.fullDate=fullDate;
        }

    }

    /**
     * Builds "yyyy-MM-dd  周X  上午/下午" from a FORMAT_LONG string; the date part is parsed with
     * FORMAT_SHORT, which reads only the leading date and ignores the time, and the hour needs a
     * second FORMAT_LONG parse.
     */
    public static String formatTimeToYWAP(String time) {
        StringBuilder stringBuilder = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_SHORT);
        SimpleDateFormat sdf_F = new SimpleDateFormat(FORMAT_LONG);
        Date date;
        try {
            date = sdf.parse(time);
            // Formatting the parsed date again pads single digits, so an input such as a one-digit
            // month comes out as two digits.
            stringBuilder.append(sdf.format(date))
                    .append("  ").append(getWeekForToday(time)).append("  ");
            date = sdf_F.parse(time);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Only hours 13 to 23 count as afternoon, so a 12:30 time is labelled 上午.
            if (instance.get(Calendar.HOUR_OF_DAY)>12){
                stringBuilder.append("下午");
            }else {
                stringBuilder.append("上午");
            }

        } catch (ParseException e) {
            // On failure the builder keeps whatever was appended before the exception, so the
            // result may be empty or hold only the date part.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Same morning/afternoon rule as formatTimeToYWAP: hour 12 gives 上午 because the test is
     * strictly greater than 12; an unparsable string gives an empty string.
     */
    public static String getAmOrPm(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG);
        String result;
        try {
            Date date = sdf.parse(time);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            result = instance.get(Calendar.HOUR_OF_DAY) > 12 ? "下午" : "上午";
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


    /**
     * Whole days elapsed from date (FORMAT_LONG) to now, positive for past dates and negative for
     * future ones; both instants are cut to seconds before subtracting.
     */
    public static int countDays(String date) {
        long t = Calendar.getInstance().getTime().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parse(date));
        long t1 = c.getTime().getTime();
        // The cast applies to the seconds difference before the divisions, and integer division
        // truncates: 2 days 5 hours back is 190800 s, 53 h, then 2 days.
        return (int) (t / 1000 - t1 / 1000) / 3600 / 24;
    }

    /**
     * Same day count as the one-argument overload, but date is parsed with the caller's pattern.
     */
    public static int countDays(String date, String format) {
        long t = Calendar.getInstance().getTime().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parse(date, format));
        long t1 = c.getTime().getTime();
        return (int) (t / 1000 - t1 / 1000) / 3600 / 24;
    }

    /**
     * Returns a new Date and leaves the argument unchanged; a negative val moves backwards, and
     * Calendar rolls over days and months as needed.
     */
    public static Date addHour(Date date, int val) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        rightNow.add(Calendar.HOUR, val);
        Date resultDate = rightNow.getTime();
        return resultDate;
    }

    /**
     * Adds calendar days to the argument; used to walk forward from a start day in the week and
     * next-days lists.
     */
    public static Date addDay(Date date, int val) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        rightNow.add(Calendar.DAY_OF_MONTH, val);
        Date resultDate = rightNow.getTime();
        return resultDate;
    }

    /**
     * Calendar clamps the day when the target month is shorter, so day 31 plus one month into a
     * 30-day month gives day 30.
     */
    public static Date addMonth(Date date, int val) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        rightNow.add(Calendar.MONTH, val);
        Date resultDate = rightNow.getTime();
        return resultDate;
    }

    /**
     * Formats a millisecond duration as "HH:mm" when it has at least an hour, otherwise "mm:ss";
     * hours are taken modulo one day, so any whole days are dropped.
     */
    public static String formatDuring(long mss) {
        // Worked example: 3725000 ms gives 1 h, 2 min, 5 s, which prints "01:02" because the hour
        // branch omits seconds.
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        if (hours > 0) {
            StringBuilder sb = new StringBuilder();
            if (hours < 10)
                sb.append("0").append(hours);
            else
                sb.append(hours);

            sb.append(":");
            if (minutes < 10)
                sb.append("0").append(minutes);
            else
                sb.append(minutes);

            return sb.toString();
        } else if (minutes > 0) {
            StringBuilder sb2 = new StringBuilder();
            if (minutes < 10)
                sb2.append("0").append(minutes);
            else
                sb2.append(minutes);

            sb2.append(":");
            if (seconds < 10)
                sb2.append("0").append(seconds);
            else
                sb2.append(seconds);
            return sb2.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("00:");
            if (seconds < 10) {
                sb3.append("0").append(seconds);
            } else
                sb3.append(seconds);

            return sb3.toString();
        }
    }

    /**
     * 把秒数格式化为"时:分"或"分:秒"
     */
    public static String formatDuring(int totalSeconds) {
        // Hours are not reduced modulo a day here, so 90061 seconds gives 25 h 1 min and prints
        // "25:01"; 3725 seconds prints "01:02".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - hours * 3600) / 60;
        int seconds = totalSeconds - hours * 3600 - minutes * 60;
        if (hours > 0) {
            StringBuilder sb = new StringBuilder();
            if (hours < 10)
                sb.append("0").append(hours);
            else
                sb.append(hours);

            sb.append(":");
            if (minutes < 10)
                sb.append("0").append(minutes);
            else
                sb.append(minutes);

            return sb.toString();
        } else if (minutes > 0) {
            StringBuilder sb2 = new StringBuilder();
            if (minutes < 10)
                sb2.append("0").append(minutes);
            else
                sb2.append(minutes);

            sb2.append(":");
            if (seconds < 10)
                sb2.append("0").append(seconds);
            else
                sb2.append(seconds);
            return sb2.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("00:");
            if (seconds < 10) {
                sb3.append("0").append(seconds);
            } else
                sb3.append(seconds);

            return sb3.toString();
        }
    }

    // 如同"1970-01-01 00:00:00"的格式
    public static String format(Date date) {
        // A null date yields an empty string, as format(Date, String) checks for it.
        return format(date, getDatePattern());
    }

    // 如同"1970-01-01 00:00:00.0"的格式
    public static String getTimeString() {
        // The single S pattern letter prints the milliseconds unpadded.
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_FULL);
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    public static String getNow() {
        return format(new Date());
    }

    public static String getNow(String format) {
        return format(new Date(), format);
    }

    /**
     * Parses both strings in FORMAT_LONG and answers whether timeLast is at or before timeBegin to
     * the minute; unlike isTodayAfter2hm it returns false instead of throwing when either string
     * fails to parse.
     */
    public static boolean isTodayAfter2(String timeLast, String timeBegin) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG);
        Calendar a = Calendar.getInstance();//当前,必须大于

        Calendar c = Calendar.getInstance();//当前,判断大小

        try {
            a.setTime(sdf.parse(timeLast));

            c.setTime(sdf.parse(timeBegin));
        } catch (ParseException e) {

            return false;
        }
        return isNotLaterToTheMinute(a, c);
    }

    /** True when a falls at the same minute as c or earlier. */
    private static boolean isNotLaterToTheMinute(Calendar a, Calendar c) {
        // Fields are compared from year down to minute and seconds are ignored, so 10:30:59
        // against 10:30:00 on the same day still gives true.
        boolean isLastAfter = false;
        if (a.get(Calendar.YEAR) < c.get(Calendar.YEAR)) {
            isLastAfter = true;
        } else if (a.get(Calendar.YEAR) == c.get(Calendar.YEAR) && a.get(Calendar.MONTH) < c.get(Calendar.MONTH)) {
            isLastAfter = true;
        } else if (a.get(Calendar.YEAR) == c.get(Calendar.YEAR) && a.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
            if (a.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH)) {
                isLastAfter = true;
            } else if (a.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
                if (a.get(Calendar.HOUR_OF_DAY) < c.get(Calendar.HOUR_OF_DAY)) {
                    isLastAfter = true;
                } else if (a.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)
                        && a.get(Calendar.MINUTE) <= c.get(Calendar.MINUTE)) {
                    isLastAfter = true;
                }
            }
        }
        return isLastAfter;
    }

    /**
     * Date-only version of the comparison: true when timeLast's calendar day is the same as or
     * before timeBegin's, whatever the times; a parse failure is thrown to the caller.
     */
    public static boolean isTodayAfter(String timeLast, String timeBegin) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG);
        Calendar a = Calendar.getInstance();//当前,必须大于
        a.setTime(sdf.parse(timeLast));

        Calendar c = Calendar.getInstance();//当前,判断大小
        c.setTime(sdf.parse(timeBegin));

        boolean isLastAfter = false;
        if (a.get(Calendar.YEAR) < c.get(Calendar.YEAR)) {
            isLastAfter = true;
        } else if (a.get(Calendar.YEAR) == c.get(Calendar.YEAR) && a.get(Calendar.MONTH) < c.get(Calendar.MONTH)) {
            isLastAfter = true;
        } else if (a.get(Calendar.YEAR) == c.get(Calendar.YEAR) && a.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
            // Within the same year and month, an equal day counts as true, so two times on one day
            // always pass.
            if (a.get(Calendar.DAY_OF_MONTH) <= c.get(Calendar.DAY_OF_MONTH)) {
                isLastAfter = true;
            }
        }
        return isLastAfter;
    }

    /**
     * Same minute-level test as isTodayAfter2, but ParseException reaches the caller.
     */
    public static boolean isTodayAfter2hm(String timeLast, String timeBegin) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG);
        Calendar a = Calendar.getInstance();//当前,必须大于
        a.setTime(sdf.parse(timeLast));

        Calendar c = Calendar.getInstance();//当前,判断大小

        c.setTime(sdf.parse(timeBegin));

        return isNotLaterToTheMinute(a, c);
    }


    /**
     * Both strings must be in FORMAT_LONG; the result is true when year, month and day all match,
     * with times ignored.
     */
    public static boolean isSameDate(String date1, String date2)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_LONG);
        Date d1 = sdf.parse(date1);
        Date d2 = sdf.parse(date2);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    /**
     * Same check as the two-argument overload, with a caller-chosen pattern for both strings.
     */
    public static boolean isSameDate(String format, String date1, String date2)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d1 = sdf.parse(date1);
        Date d2 = sdf.parse(date2);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    /**
     * Turns a past millisecond timestamp into "N分钟前" below an hour, "N小时前" below a day and "N天前"
     * beyond that; each count is truncated, so 90 minutes shows "1小时前".
     */
    public static String computingTime(long timeInter) {
        long diff = System.currentTimeMillis() - timeInter;
        long minuteTime = diff / 60 / 1000;
        if (minuteTime < 60) {
            return minuteTime + "分钟前";
        }
        long hourTime = diff / hour;
        long dayTime = diff / day;
        long monTime = diff / month;
        if (dayTime < 1) {
            return hourTime + "小时前";
        }
        return dayTime + "天前";
    }

    /**
     * 格式化日期
     *
     * @param date
     * @param format
     * @return
     */
    public static String format(Date date, String format) {
        // The pattern must be a valid SimpleDateFormat pattern; null date gives "".
        return date != null ? new SimpleDateFormat(format).format(date) : "";
    }

    public static Date parse(String strDate) {
        return parse(strDate, getDatePattern());
    }

    /**
     * Returns null when the string does not match the pattern, after printing the stack trace, so
     * callers that call getTime on the result need a parsable string.
     */
    public static Date parse(String strDate, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDatePattern() {
        return FORMAT_LONG;
    }

    /**
     * Takes the first four characters of the FORMAT_LONG text, which is the four-digit year.
     */
    public static String getYear(Date date) {
        return format(date).substring(0, 4);
    }

    /**
     * Age in whole years from birthDay to now; a null birthday gives 0.
     */
    public static int getAge(Date birthDay) {
        if (birthDay == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Start from the year difference and subtract one if this year's birthday is still ahead.
        int age = yearNow - yearBirth;
        // A later birth month, or the same month with a later birth day, means the birthday has
        // not come yet: born in month index 5 day 20 and now month index 5 day 10 lowers the count
        // by one.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }


    /**
     * 弹出日期选择框，选择的日期以yyyy-MM-dd写入textView
     */
    public static void initDateTimePicker(Context context, final TextView textView) {
        // Shared across callbacks of this dialog and cleared before each append, so choosing a
        // date twice replaces the text instead of joining the two.
        final StringBuilder ymd = new StringBuilder();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today's date in the dark Holo theme and writes the choice to
        // textView only when the user confirms.
        DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                if (ymd.length() > 0) {
                    //清空
                    ymd.delete(0, ymd.length());
                }
                // DatePicker months are 0-based, hence the +1; month and day are zero-padded, so
                // month index 2 and day 5 produce "-03-05".
                ymd.append(year).append("-").append((monthOfYear + 1) < 10 ? "0"
                        + (monthOfYear + 1) : (monthOfYear + 1)).append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                textView.setText(ymd.toString());
            }

        }, year, month, day);
        dialog.show();
    }

    /**
     * Parses a yyyy.MM.dd string to epoch milliseconds at local midnight; if parsing fails the
     * preset new Date() is kept, so the current time is returned.
     */
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_CUSTOM);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Returns the weekday name for a yyyy.MM.dd string using the "E" pattern, whose text depends
     * on the default locale.
     */
    public static String getWeek(String pTime) {

        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date c=null;
        try {
           c  = format.parse(pTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("E");
        Week = format2.format(c);
        return Week;
    }


    /**
     * Both strings share the caller's pattern; the result is true only when nowStr's calendar day
     * falls strictly after choiceStr's, with times ignored.
     */
    public static boolean isTodayBefor(String format, String nowStr, String choiceStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar now = Calendar.getInstance();//当前，判断大小
        now.setTime(sdf.parse(nowStr));


        Calendar choice = Calendar.getInstance();//选择时间,必须大于
        choice.setTime(sdf.parse(choiceStr));

        boolean isLastAfter = false;

        int now_year = now.get(Calendar.YEAR);
        int choice_year = choice.get(Calendar.YEAR);
        int now_month = now.get(Calendar.MONTH);
        int choice_month = choice.get(Calendar.MONTH);
        int now_day = now.get(Calendar.DAY_OF_MONTH);
        int choice_day = choice.get(Calendar.DAY_OF_MONTH);

        // Logs every compared field before deciding, through the project's LogUtils.
        LogUtils.e("","isTodayBefor: now_year="+now_year+"\n" +
                "choice_year="+choice_year+"\n" +
                " now_month="+now_month+"\n" +
                " choice_month="+choice_month+"\n" +
                " now_day="+now_day+"\n" +
                " choice_day="+choice_day);

        if (now_year > choice_year) {
            isLastAfter = true;
        } else if (now_year == choice_year && now_month > choice_month) {
            isLastAfter = true;
        } else if (now_year == choice_year && now_month == choice_month) {
            // Within the same year and month, a choice on the same or a later day gives false, and
            // an earlier day gives true: now day 12 against choice day 10 is true.
            if (now_day <= choice_day) {
                isLastAfter = false;
            } else {
                isLastAfter = true;
            }
        }

        return isLastAfter;
    }


    /**
     * Maps the weekday of a FORMAT_LONG string to its 周X label; a parse failure leaves the result
     * null.
     */
    public static String getWeekForToday(String time_today) {
        String week = null;
        SimpleDateFormat sd_d = new SimpleDateFormat(FORMAT_LONG);
        Date date;
        try {
            date = sd_d.parse(time_today);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int i = instance.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 through Saturday as 7, so each constant is matched
            // directly instead of indexing the Monday-first weeks array.
            switch (i) {

                case Calendar.SUNDAY:
                    week = "周日";
                    break;
                case Calendar.MONDAY:
                    week = "周一";
                    break;
                case Calendar.TUESDAY:
                    week = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "周三";
                    break;
                case Calendar.THURSDAY:
                    week = "周四";
                    break;
                case Calendar.FRIDAY:
                    week = "周五";
                    break;
                case Calendar.SATURDAY:
                    week = "周六";
                    break;
                default:
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return week;
    }

    /**
     * Same weekday mapping as the one-argument overload, with the input parsed by the given
     * pattern.
     */
    public static String getWeekForToday(String time_today, String format) {
        String week = null;
        SimpleDateFormat sd_d = new SimpleDateFormat(format);
        Date date;
        try {
            date = sd_d.parse(time_today);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int i = instance.get(Calendar.DAY_OF_WEEK);
            switch (i) {

                case Calendar.SUNDAY:
                    week = "周日";
                    break;
                case Calendar.MONDAY:
                    week = "周一";
                    break;
                case Calendar.TUESDAY:
                    week = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "周三";
                    break;
                case Calendar.THURSDAY:
                    week = "周四";
                    break;
                case Calendar.FRIDAY:
                    week = "周五";
                    break;
                case Calendar.SATURDAY:
                    week = "周六";
                    break;
                default:
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return week;
    }

    /**
     * Returns this week's Monday, keeping the current time of day, and stores the day offset in
     * mondayPlus.
     */
    public static Date getNowWeekBegin() {
        int mWay;
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK minus one gives 0 for Sunday, 1 for Monday up to 6 for Saturday.
        mWay = cal.get(Calendar.DAY_OF_WEEK) - 1;

        //获取本周一的日期
        if (mWay == 0) {

            // Sunday is treated as the last day of the week, so Monday lies six days back.
            mondayPlus = -6;
        } else {

            // Otherwise Monday is mWay minus one days back: Wednesday has mWay 3 and an offset of
            // -2, and Monday has 0.
            mondayPlus = 1 - mWay;
        }
        Date today = cal.getTime();
        Date monday = addDay(today, mondayPlus);
        return monday;
    }


    /**
     * Builds 14 entries from this week's Monday to the Sunday of next week, each with a weekday
     * label, an MM-dd date and the full FORMAT_LONG time.
     */
    public static List<DatesEntity> getLately2WeekDates() {
        List<DatesEntity> list = new ArrayList<DatesEntity>();
        for (int i = 0; i < 14; i++) {
            // getNowWeekBegin runs inside the loop, so mondayPlus is set before it is read on the
            // next line.
            Date date = addDay(getNowWeekBegin(), i);
            // Days before today are due: on a Wednesday the offset is -2, so entries 0 and 1 are
            // marked due.
            boolean due = Math.abs(mondayPlus) > i ? true : false;
            // The second week restarts the Monday-first labels at index i - 7.
            if (i > 6) {
                DatesEntity datesEntity = new DatesEntity(weeks[i - 7], format(date, DateUtils.FORMAT_SHORT_CN_NOT_YEAR),
                        due, format(date, DateUtils.FORMAT_LONG));
                list.add(datesEntity);
            } else {
                DatesEntity datesEntity = new DatesEntity(weeks[i], format(date, DateUtils.FORMAT_SHORT_CN_NOT_YEAR),
                        due, format(date, DateUtils.FORMAT_LONG));
                list.add(datesEntity);
            }
        }
        return list;
    }

    /**
     * 获取下接下来的5天
     *
     * @return
     */
    public static List<String> getNextWeek() {
        // Returns MM-dd strings for today and the following four days; the local formatter named
        // day hides the static day field within this method.
        List<String> week = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat(DateUtils.FORMAT_SHORT_CN_NOT_YEAR);
        for (int i = 0; i < 5; i++) {
            String date = day.format(DateUtils.addDay(cal.getTime(), i));
            week.add(date);
        }

        return week;
    }

    /**
     * 检测当天的时间段(上午9点到12点算上午；12点到18点算下午;18点到24点算晚上，24点到9点算凌晨)
     */
    public static int checkCurrentTimeSlot(String time) {

        try {
            // The given time must be in FORMAT_LONG; a day other than today returns 0, while a
            // parse failure is only printed and the slot is still computed.
            if (isSameDate(getNow(FORMAT_LONG), time)) {//是当天显示
            } else {//不是当天返回0
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //选择了当天显示，没有选择返回0
        Calendar mCalendar = Calendar.getInstance();
        // The slot comes from the current clock hour, not from the time passed in.
        if (mCalendar.get(Calendar.HOUR_OF_DAY) >= 9 && mCalendar.get(Calendar.HOUR_OF_DAY) < 12) {
            return 1;//上午
        } else if (mCalendar.get(Calendar.HOUR_OF_DAY) >= 12 && mCalendar.get(Calendar.HOUR_OF_DAY) < 18) {
            return 2;//下午
        } else if (mCalendar.get(Calendar.HOUR_OF_DAY) >= 18 && mCalendar.get(Calendar.HOUR_OF_DAY) < 24) {
            return 3;//晚上
        } else if (mCalendar.get(Calendar.HOUR_OF_DAY) < 9) {
            return 4;//凌晨
        }
        return 0;
    }

    /**
     * 计算一个日期和第一个参数为时间和当前时间比较，返回一个int值
     */
    public static int calcDateDiff(String dateString, String currentString, String format) {
        // Whole days from currentString to dateString, positive when dateString is later; an empty
        // or null currentString falls back to getNow.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        int result = 0;
        try {
            Date date = sdf.parse(dateString);
            if (TextUtils.isEmpty(currentString)) {
                // getNow gives FORMAT_LONG text, which the next parse reads with the caller's
                // pattern, so that pattern must match its start.
                currentString = getNow();
            }
            Date current = sdf.parse(currentString);
            // The cast truncates toward zero: 36 hours ahead gives 1 and 36 hours back gives -1;
            // parse failures leave the result at 0.
            result = (int) ((date.getTime() - current.getTime()) / (86400000));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 返回两个时间戳相差的秒数
     */
    public static long getDistanceTime(long time1, long time2) {
        // The absolute difference is used so argument order does not matter.
        long diff;
        if (time1 < time2) {
            diff = time2 - time1;
        } else {
            diff = time1 - time2;
        }
        long days = diff / (24 * 60 * 60 * 1000);
        long hours = (diff / (60 * 60 * 1000) - days * 24);
        long mins = ((diff / (60 * 1000)) - days * 24 * 60 - hours * 60);
        long secs = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60);
        // The day, hour, minute and second parts add back to the whole seconds in the difference:
        // 90500 ms returns 90.
        return days * 24 * 60 * 60 + hours * 60 * 60 + mins * 60 + secs;
    }

    /**
     * 返回刚刚、分钟前、小时前，一天以上返回格式化的日期
     */
    public static String timeAgo(long mseconds, String format) {
        // Despite its name, seconds holds milliseconds elapsed since mseconds; a future timestamp
        // returns an empty string.
        Date dateNew = new Date();
        long seconds = dateNew.getTime() - mseconds;
        if (seconds < 0)
            return "";
        long months = seconds / month;
        long weeks = seconds / (7 * day);
        long days = seconds / day;
        long hours = seconds / hour;
        long minutes = seconds / minute;
        // A day or more shows the formatted date, then whole hours, then whole minutes, and under
        // a minute "刚刚".
        if (days >= 1) {
            return timeStampToDateStr(mseconds,format);
        } else if (hours >= 1)
            return hours + "小时前";
        else if (minutes >= 1)
            return minutes + "分钟前";
        else
            return "刚刚";
    }

    /**
     * 将时间戳转换成指定格式的日期
     */
    public static String timeStampToDateStr(long mseconds, String format) {
        String result;
        Date date = new Date(mseconds);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to FORMAT_LONG.
        SimpleDateFormat sdf = new SimpleDateFormat(TextUtils.isEmpty(format) ? FORMAT_LONG : format);
        result = sdf.format(date.getTime());
        return result;
    }

    /**
     * 返回今天、昨天或者格式化
     */
    public static String timeToDay(long mseconds) {
        // Labels are based on elapsed hours, not calendar days: anything under 24 hours old is 今天
        // even if it was yesterday's date.
        Date dateNew = new Date();
        long seconds = dateNew.getTime() - mseconds;
        if (seconds < 0) return "";
        long days = seconds / day;
        long hours = seconds / hour;
        // The label is followed by two tab characters and the HH:mm time.
        if (hours < 24)
            return "今天" + "\t\t" + new SimpleDateFormat(FORMAT_H_M).format(mseconds);
        else if (days < 2)
            return "昨天" + "\t\t" + new SimpleDateFormat(FORMAT_H_M).format(mseconds);
        else
            return timeStampToDateStr(mseconds, FORMAT_C_ZN);
    }

    /**
     * 返回刚刚、小时前、分钟前、今天、昨天、日期
     */
    public static String timeAgoV2(long mseconds) {
        // ts1 is the time from mseconds to today's midnight; FORMAT_SHORT text plus " 00:00:00"
        // forms a FORMAT_LONG string, as dateStrToTimestamp needs.
        long ts = new Date().getTime();
        // 距今天零点的毫秒数
        long ts1 = dateStrToTimestamp(timeStampToDateStr(ts, FORMAT_SHORT) + " 00:00:00") - mseconds;
        long seconds = ts - mseconds;
        if (seconds < 0) return "";
        long hours = (seconds / hour);
        if (seconds / 1000 < 60) {
            return "刚刚";
        } else if (seconds / minute < 60) {
            // The remainder after whole hours is the full elapsed time here, since this branch
            // only runs under an hour, so 5 minutes old gives "5分钟前".
            return (int) ((seconds % hour) / minute) + "分钟前";
        } else if ((seconds / hour) < 24) {
            return (int) (hours) + "小时前";
        } else if (ts1 / day < 1) {
            return "昨天" + new SimpleDateFormat(FORMAT_H_M).format(mseconds);
        } else if (ts1 / day < 2) {
            return "前天" + new SimpleDateFormat(FORMAT_H_M).format(mseconds);
        } else {
            // Older times compare the first four characters, the year, with the current year and
            // drop the year when they match.
            String year = timeStampToDateStr(mseconds, FORMAT_C_ZN).substring(0, 4);
            String currentYear = DateUtils.getNow().substring(0, 4);
            if (year.equals(currentYear)) {
                return timeStampToDateStr(mseconds, FORMAT_M_D_ZN);
            } else {
                return timeStampToDateStr(mseconds, FORMAT_C_ZN);
            }
        }
    }

    /* 返回今天、明天等，明天以后显示日期
     */
    public static String timeAgoV2Date(long mseconds) {
        // Labels future timestamps as well: a negative elapsed time under 24 hours is 明天 and under
        // two days is 后天.
        long now = new Date().getTime();
        long seconds = now - mseconds;
        if (seconds < 0) {
            if (Math.abs(seconds) / hour < 24) {
                return "明天";
            } else if (Math.abs(seconds) / day < 2) {
                return "后天";
            } else {
                String year = timeStampToDateStr(mseconds, FORMAT_C_ZN).substring(0, 4);
                String currentYear = DateUtils.getNow().substring(0, 4);
                if (year.equals(currentYear)) {
                    return timeStampToDateStr(mseconds, FORMAT_SHORT_CN_NOT_YEAR);
                } else {

                    return timeStampToDateStr(mseconds, FORMAT_SHORT);
                }
            }
        }
        // For past times the labels follow elapsed time, not midnight: under 24 hours 今天, under
        // two days 昨天, under three 前天.
        long days = (seconds / day);
        if ((seconds / hour) < 24) {
            return "今天";
        } else if (days < 2) {
            return "昨天";
        } else if (days < 3) {
            return "前天";
        } else {
            // Beyond that a same-year date shows MM-dd, and other years show yyyy-MM-dd.
            String year = timeStampToDateStr(mseconds, FORMAT_C_ZN).substring(0, 4);
            String currentYear = DateUtils.getNow().substring(0, 4);
            if (year.equals(currentYear)) {
                return timeStampToDateStr(mseconds, FORMAT_SHORT_CN_NOT_YEAR);
            } else {

                return timeStampToDateStr(mseconds, FORMAT_SHORT);
            }
        }
    }

    /**
     * 格式化指定字符串的日期
     */
    public static String getFormatCustom() {
        // Produces "yyyy.MM.dd  周X" for now; the date and the weekday read the clock separately.
        String format = new SimpleDateFormat(FORMAT_CUSTOM).format(System.currentTimeMillis());
        format = format + "  " + getWeekForToday(getNow(FORMAT_LONG));
        return format;
    }

    /**
     * 将日期字符串转换成时间戳
     */
    public static long dateStrToTimestamp(String dateStr) {
        // The string must be in FORMAT_LONG, since parse returns null on a mismatch and getTime is
        // called on the result.
        return parse(dateStr).getTime();
    }

}
