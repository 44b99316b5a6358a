/*
 * Collects static helpers for relative-time labels, calendar comparisons, time-window checks,
 * millisecond-to-text formatting and sending an alarm request through AlarmClock.ACTION_SET_ALARM.
 * All calendar work uses Calendar.getInstance() and SimpleDateFormat with the default time zone
 * and locale, so results follow device settings. No helper keeps state between calls.
 */
package com.velvarel.agentchannel.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间的工具类
 */
public class DateUtils {
    /**
     * These are the millisecond lengths of a second, minute, hour and day: 1000, 60000, 3600000
     * and 86400000.
     */
    public final static long SEC = 1000;
    public final static long MIN = SEC * 60;
    public final static long HOUR = MIN * 60;
    public final static long DAY = HOUR * 24;

    /**
     * 描述:获取几秒前,等等.
     * @param date
     * @return
     */
    public static String getShortTime(Date   date){
        String shortstring = null;
        if(date != null){

            // Computes the seconds from date to now; a null date returns null. Buckets use strict
            // greater-than and a 365-day year, so 90000 s gives "1天前", exactly 60 s stays "60秒前",
            // and one second or less, including future dates, gives "1秒前".
            long delTime = (Calendar.getInstance().getTimeInMillis() - date.getTime()) / 1000;
            if(delTime > 365 * 24 * 60 * 60){
                shortstring = (int)(delTime / (365 * 24 * 60 * 60)) + "年前";
            }else if(delTime > 24 * 60 * 60){
                shortstring = (int)(delTime / (24 * 60 * 60)) + "天前";
            }else if(delTime > 60 * 60){
                shortstring = (int)(delTime / (60 * 60)) + "小时前";
            }else if(delTime > 60){
                shortstring = (int)(delTime / 60) + "分前";
            }else if(delTime > 1){
                shortstring = delTime + "秒前";
            }else {
                shortstring = "1秒前";
            }
        }
        return shortstring;
    }
    public static String getShortTime(long time){
        String shortstring = null;
        // Unlike the Date overload, time is an elapsed duration in milliseconds, not a timestamp.
        // 0 returns null, and e.g. 7200000 ms is 7200 s, which gives "2小时前".
        if(time != 0L){


            long delTime = (time / 1000);
            if(delTime > 365 * 24 * 60 * 60){
                shortstring = (int)(delTime / (365 * 24 * 60 * 60)) + "年前";
            }else if(delTime > 24 * 60 * 60){
                shortstring = (int)(delTime / (24 * 60 * 60)) + "天前";
            }else if(delTime > 60 * 60){
                shortstring = (int)(delTime / (60 * 60)) + "小时前";
            }else if(delTime > 60){
                shortstring = (int)(delTime / 60) + "分前";
            }else if(delTime > 1){
                shortstring = delTime + "秒前";
            }else {
                shortstring = "1秒前";
            }
        }
        return shortstring;
    }

    /**
     * 是否同一星期
     * @param dateToday
     * @param adate
     * @return
     */
    public static boolean isSameWeekWithTwoday(Date dateToday, Date adate) {
        boolean ret = false;
        if(dateToday != null && adate != null) {
            Calendar today = Calendar.getInstance();
            Calendar date = Calendar.getInstance();
            today.setTime(dateToday);
            date.setTime(adate);
            // Only the WEEK_OF_YEAR fields are compared, so the years of the two dates play no
            // part, and week boundaries follow the default locale. Either date being null gives
            // false.
            ret = (today.get(Calendar.WEEK_OF_YEAR) == date
                    .get(Calendar.WEEK_OF_YEAR));
        }

        return ret;
    }

    /**
     * nMS是否是nYear-nMonth月份
     * @param nYear
     * @param nMonth
     * @param nMS
     * @return
     */

    public static boolean isSameMonth(int nYear, int nMonth,long nMS) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nMS);
        int nYearField = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 makes nMonth a 1–12 value.
        int nMonthField = cal.get(Calendar.MONTH)+1;
        return (nYearField == nYear && nMonthField ==  nMonth);
    }

    public static boolean isSameDay(int nYear, int nMonth,int nDay,long nMS) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nMS);
        int nYearField = cal.get(Calendar.YEAR);
        int nMonthField = cal.get(Calendar.MONTH)+1;
        int nDayField = cal.get(Calendar.DAY_OF_MONTH);
        return (nYearField == nYear && nMonthField ==  nMonth && nDayField == nDay);
    }

    public static boolean isSameDay(long nMS1,long nMS2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nMS1);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(nMS2);
        return (cal.get(Calendar.YEAR) == cal1.get(Calendar.YEAR) && cal.get(Calendar.MONTH) ==  cal1.get(Calendar.MONTH) &&
                cal.get(Calendar.DAY_OF_MONTH) == cal1.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isDayInDuration(int nYear, int nMonth, int nDay,long timeBegin,long timeEnd) {
        if(timeBegin > timeEnd)
            return false;
        // A range that starts during the given day counts even if it starts after midnight, a case
        // the range test below would miss.
        if(isSameDay(nYear,  nMonth,  nDay, timeBegin))
            return true;
        Calendar todayCal = Calendar.getInstance();
        // This is midnight at the start of the given day, with the month converted back to
        // zero-based.
        todayCal.set(nYear, nMonth-1, nDay, 0, 0, 0);
        long nTodayMs = todayCal.getTimeInMillis();
        // The end is exclusive: a day whose midnight equals timeEnd is outside.
        return nTodayMs >= timeBegin && nTodayMs < timeEnd;
    }
    public static boolean isSameYearMonth(int year,int month,long startTime){
        Calendar calendar  = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int nYearField = calendar.get(Calendar.YEAR);
        int nMonthField = calendar.get(Calendar.MONTH)+1;
        return (nYearField ==  year && nMonthField == month);

    }
    public static boolean isBeforeToday(int nYear, int nMonth, int nDay) {
        Calendar cal = Calendar.getInstance();
        // Uses 23:59:59 of that day, so the given day counts as past only once its last second has
        // gone by.
        cal.set(nYear, nMonth-1, nDay, 23, 59, 59);
        long nTodayMs = cal.getTimeInMillis();
        return nTodayMs < Calendar.getInstance().getTimeInMillis();
    }

    public static boolean isBeforeToday(long nTime) {
        long nToday = Calendar.getInstance().getTimeInMillis();
        // Any time on the current calendar day counts as not before today, even one earlier today.
        if (isSameDay(nTime, nToday)) {
            return false;
        }
        return (nToday > nTime);
    }


    /**
     * 描述://添加闹钟
     */
    public static void setAlarm(Context context,String dis, long time) {
        Calendar cal = Calendar.getInstance();
        // The alarm time is five minutes before the given time, and only its hour and minute are
        // passed on, so the date part is dropped.
        cal.setTimeInMillis(time - 5 * 60 * 1000);
        Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
        alarmIntent.putExtra(AlarmClock.EXTRA_MESSAGE, dis);
        alarmIntent.putExtra(AlarmClock.EXTRA_HOUR,  cal.get(Calendar.HOUR_OF_DAY));
        alarmIntent.putExtra(AlarmClock.EXTRA_MINUTES, cal.get(Calendar.MINUTE));
        // The clock app's UI is skipped, and NEW_TASK lets a non-Activity context start it.
        alarmIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alarmIntent);
    }

    /**
     * 描述://5分钟之内
     * @return
     */
    public static boolean betweenFiveMinute(long endTime,long nowTime) {
        long defta = endTime - nowTime;
        // The window is (0, 5 min]: 300000 ms ahead is true, while 300001 ms or an end already
        // passed is false.
        if (defta > 0 && defta <= 5 * 60 * 1000) {
            return true;
        }
        return false;

    }

    /**
     * 描述://上5分钟以上
     * @return
     */
    public static boolean upFiveMinute(long endTime,long nowTime) {


        // Requires strictly more than 300000 ms ahead, so exactly five minutes is false, matching
        // the upper bound of betweenFiveMinute.
        if ((endTime - nowTime) > 5 * 60 * 1000) {
            return true;
        }
        return false;

    }
    /**
     * 描述://下24小时以内
     * @return
     */
    public static boolean lowerTwentyFour(long endTime,long nowTime) {

        // Any gap under 86400000 ms is true, including negative gaps when endTime has already
        // passed.
        if ((endTime - nowTime) < 60 * 60 * 24 * 1000) {
            return true;
        }
        return false;

    }


    //时间戳字符串转为日期字符串
    public static String getDateFormaTime(String timeStampe){
        // Long.parseLong throws NumberFormatException for null or non-numeric text.
        Date currentTime = new Date(Long.parseLong(timeStampe));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    //时间戳转为日期字符串
    public static String getDateFormaTime(long currentTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat.format accepts the long as a Number and treats it as epoch
        // milliseconds.
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    //时间戳转为日期字符串
    public static String getDateFormaTimeDD(long currentTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    //得到时间戳转为中文日期表示
    public static String getDateCalendatTime(long currentTime){
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    //得到时间戳转为中文日期表示
    public static String getDateCalendatCalTime(long currentTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    //得到时间戳转为中文日期表示
    public static String getDateCalendatCalMonTime(long currentTime){
        // Uses the same pattern as getDateCalendatTime, so both give identical output.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String toDateStr(String strTime, String formatType){
        Date date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            // Returns null if strTime does not match formatType; otherwise only the year and month
            // survive, e.g. a day parsed with yyyy-MM-dd comes back as yyyy-MM.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        String dateSTr;
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM");
        dateSTr = formatter1.format(date);
        return dateSTr;

    }

}
