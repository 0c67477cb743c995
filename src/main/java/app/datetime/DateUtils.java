/*
 * Formats message timestamps into short localized strings for conversation display. A time today
 * shows only the clock time, yesterday adds a localized yesterday label, and anything earlier or
 * from tomorrow onward shows the date, with the year only when it differs from the current one.
 * getDayCategory returns the codes 6, 15 or 2014, and both formatConversationTime and
 * isTimeGapExceeded branch on them. The methods keep no state; each call reads the current time
 * and the default time zone.
 */
package app.datetime;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradalio.app.R;

import io.rong.common.RLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Builds a new SimpleDateFormat in the default locale on each call. A null or empty pattern,
     * or one the formatter rejects, yields an empty string rather than an exception.
     */
    public static String formatDate(Date date, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
            return sDateFormat.format(date);
        } catch (IllegalArgumentException e) {
            RLog.e("eb.a", "the given pattern is invalid.");
        }
        return "";
    }

    public static String formatConversationTime(long time, Context context) {
        String dateTime = "";

        // Zero and negative timestamps count as absent and give an empty string.
        if (time <= 0) {
            return "";
        }

        Date msgDate = new Date(time);
        int day = DateUtils.getDayCategory(msgDate);

        long curTime = System.currentTimeMillis();
        Calendar curCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(time);
        curCal.setTimeInMillis(curTime);

        int msgMonth = msgCal.get(Calendar.MONTH);
        int msgYear = msgCal.get(Calendar.YEAR);
        int msgWeekOfYear = msgCal.get(Calendar.WEEK_OF_YEAR);
        int curMonth = curCal.get(Calendar.MONTH);
        int curYear = curCal.get(Calendar.YEAR);
        int curWeekOfYear = curCal.get(Calendar.WEEK_OF_YEAR);

        // The cases cover every code getDayCategory returns, so dateTime is always set. For
        // example, a message sent late yesterday evening gives 15 and renders as the yesterday
        // label, a space, then its clock time.
        switch (day) {
            case 6: //val = "等于"今天;
                dateTime = DateUtils.formatClockTime(time, context);
                break;
            case 15: //val = "等于"昨天;
                dateTime = context.getResources().getString(R.string.rc_date_yesterday) + " " + DateUtils.formatClockTime(time, context);
                break;
            case 2014:
                String val;
                // M and d are not zero-padded, so single-digit months and days print as one digit.
                // The yyyy/M/d form is used for any other year, past or future.
                if (msgYear == curYear) {
                    val = DateUtils.formatDate(msgDate, "M/d");
                } else { //不是今年的使用 yyyy/M/d 格式
                    val = DateUtils.formatDate(msgDate, "yyyy/M/d");
                }
                dateTime = val + " " + DateUtils.formatClockTime(time, context);
                break;
        }

        return dateTime;
    }

    public static String formatClockTime(long time, Context context) {
        if (time <= 0) {
            return "";
        }

        Date msgDate = new Date(time);
        String clock = "";
        boolean format24 = false;
        // The setting is read on each call; when it is unset (null) or anything but "24", the
        // 12-hour form is used.
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), "time_12_24");

        if (strTimeFormat != null) {
            format24 = strTimeFormat.equals("24");
        }

        if (format24) {
            clock = DateUtils.formatDate(msgDate, "HH:mm");
        } else {
            int time_24_h;
            String pm;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            // HOUR runs from 0 to 11, so midnight and noon both read 0 and AM_PM tells them apart.
            // 00:15 becomes 12:15 with the morning label, 12:00 gets the noon label, 13:05 becomes
            // 1:05 with the pm label, and 18:30 becomes 6:30 with the night label.
            int time_12_h = cal.get(Calendar.HOUR);
            int am = cal.get(Calendar.AM_PM);
            if (am == Calendar.AM) {
                if (time_12_h < 6) { //0-5 点为早上
                    time_24_h = time_12_h == 0 ? 12 : time_12_h; //0时显示为12时, 其余不变
                    pm = context.getResources().getString(R.string.rc_date_morning);
                } else {  //6-11为上午
                    time_24_h = time_12_h;
                    pm = context.getResources().getString(R.string.rc_date_am);
                }
            } else { //下午
                if (time_12_h == 0) { //中午为 12:00
                    time_24_h = 12;
                    pm = context.getResources().getString(R.string.rc_date_noon);
                } else if (time_12_h <= 5) { //1-5点为下午
                    time_24_h = time_12_h;
                    pm = context.getResources().getString(R.string.rc_date_pm);
                } else { //6-11 点为晚上
                    time_24_h = time_12_h;
                    pm = context.getResources().getString(R.string.rc_date_night);
                }
            }
            int time_24_m = cal.get(Calendar.MINUTE);
            String min = Integer.toString(time_24_m);

            // Only minutes are padded, so minute 1 becomes "01"; the hour keeps one digit.
            if (time_24_m < 10) {  //分钟小于10,  9:01
                min = "0" + min;
            }
            clock = time_24_h + ":" + min + " " + pm;
        }
        return clock;
    }

    /**
     * 判断两个时间的间距是否超过了 timeGap
     *
     * @param newTime     新时间
     * @param previosTime 上一条的时间
     * @param timeGap     间隔 ，单位：秒
     * @return true: 超过了  false：未超过
     */
    public static boolean isTimeGapExceeded(long newTime, long previosTime, int timeGap) {
        Date previousDate = new Date(previosTime);
        int previousDay = DateUtils.getDayCategory(previousDate);
        Date newDate = new Date(newTime);
        int newDay = DateUtils.getDayCategory(newDate);

        // Different day categories count as exceeded even seconds apart, e.g. 23:59 yesterday (15)
        // and 00:01 today (6). Two times both older than yesterday share 2014, so only their
        // difference decides.
        if (previousDay != newDay || newTime - previosTime > timeGap * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 获取日期的类型
     *
     * @return 6: 今天  15: 昨天  2014: 其他
     */
    public static int getDayCategory(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        Calendar compare = Calendar.getInstance();
        compare.setTime(date);

        // The ranges are half-open: [yesterday 00:00, today 00:00) is 15 and [today 00:00,
        // tomorrow 00:00) is 6. Anything before yesterday or from tomorrow's midnight on is 2014.
        if (compare.before(yesterday)) {
            return 2014;
        } else if (compare.before(today)) {
            return 15;
        } else if (compare.before(tomorrow)) {
            return 6;
        } else {
            return 2014;
        }
    }
}
