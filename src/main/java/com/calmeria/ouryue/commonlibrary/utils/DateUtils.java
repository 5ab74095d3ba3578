/*
 * Date helpers built on java.util.Calendar in the device's default time zone and locale: start and
 * end of day, same-day tests against the current clock, month and week bounds, day offsets, and
 * Chinese relative labels for display. The label builders fromToday and formatDeliveryTime rest on
 * the isToday-style tests, each comparing only year, month and day of month with a shifted now.
 * Start and end helpers all funnel into setStartTime and setLastTime, which add any positive day
 * offset and then overwrite the time-of-day fields. Shared formatting uses the static
 * FastDateFormat constants, while parsing builds a new SimpleDateFormat on each call.
 */
package com.calmeria.ouryue.commonlibrary.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Extending the commons-lang3 DateUtils makes its static helpers callable through this class name
 * as well.
 */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {

    public static final int FIRST_HOUR_IN_DAY = 0;
    public static final int FIRST_MINUTE_IN_HOUR = 0;
    public static final int FIRST_SECOND_IN_MINUTE = 0;
    public static final int FIRST_MILLISECOND_IN_SECOND = 0;

    public static final int LAST_HOUR_IN_DAY = 23;
    public static final int LAST_MINUTE_IN_HOUR = 59;
    public static final int LAST_SECOND_IN_MINUTE = 59;
    public static final int LAST_MILLISECOND_IN_SECOND = 999;

    /**
     * FastDateFormat instances are immutable and thread-safe, so these shared constants may be
     * used from any thread.
     */
    public static final FastDateFormat DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    public static final FastDateFormat DATETIME_NOT_SECOND_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm");

    public static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

    public static final FastDateFormat DATETIME_NOT_YEAR_FORMAT = FastDateFormat.getInstance("MM-dd HH:mm");

    public static final FastDateFormat TIME_FORMAT = FastDateFormat.getInstance("HH:mm");

    /**
     * Both durations are in seconds, matching the millisecond-to-second division in fromToday.
     */
    private static final long ONE_MINUTE = 60L;
    private static final long ONE_HOUR = 3600L;


    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday maps to G and Monday through Saturday
     * map to A through F.
     */
    private static final String[] WEEK_LETTER = {"G", "A", "B", "C", "D", "E", "F"};

    /**
     * Builds a short relative label: a time today shows elapsed minutes or hours, the previous two
     * days show a day word plus HH:mm, and anything else falls back to MM-dd HH:mm.
     */
    public static String fromToday(Date date) {
        // dateCal holds the argument date, not the current time.
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        if (isToday(date)) {
            long time = date.getTime() / 1000;
            long now = System.currentTimeMillis() / 1000;
            // Whole seconds elapsed; both sides are truncated to seconds before subtracting.
            long subtract = now - time;
            // Up to and including one hour is shown in minutes: 150 s gives 2分钟前, 59 s gives 刚刚
            // because integer division yields 0, and exactly 3600 s gives 60分钟前.
            if (subtract <= ONE_HOUR) {
                long minutes = subtract / ONE_MINUTE;
                if (minutes == 0) {
                    return "刚刚";
                }
                return minutes + "分钟前";
            }
            // Integer division truncates, so 7300 s gives 2小时前.
            return subtract / ONE_HOUR + "小时前";
        }
        if (isYesterday(date)) {
            return "昨天 " + TIME_FORMAT.format(date);
        }
        if (isBeforeYesterday(date)) {
            return "前天 " + TIME_FORMAT.format(date);
        }
        // Formatting the Calendar rather than the Date uses that calendar's time zone, which here
        // is the default one.
        return DATETIME_NOT_YEAR_FORMAT.format(dateCal);
    }

    /**
     * @param date
     * @return
     */
    public static boolean isToday(Date date) {
        // Two fresh Calendars in the default zone; only year, month and day of month are compared,
        // so the time of day never matters.
        Calendar now = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);
        return now.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param date
     * @return
     */
    public static boolean isYesterday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);
        // add carries across month and year boundaries, so on the first of a month yesterday is
        // the last day of the previous month.
        now.add(Calendar.DATE, -1);
        return now.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param date
     * @return
     */
    public static boolean isBeforeYesterday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);
        now.add(Calendar.DATE, -2);
        return now.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param date
     * @return
     */
    public static boolean isTomorrow(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);
        // Shifted one day forward; the comparison is otherwise the same as in isToday.
        now.add(Calendar.DATE, 1);
        return now.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param date
     * @return
     */
    public static boolean isTheDayOfterTomorrow(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);
        now.add(Calendar.DATE, 2);
        return now.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == targetDate.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * @param date
     * @return
     */
    public static Date setLastTime(Date date) {
        // Same as setLastTime(date, 0, true): the end of the given day with 999 milliseconds.
        return setLastTime(date, 0);
    }

    /**
     * 设定当天的最后时间（获取当天23点59分59秒999毫秒）
     *
     * @return
     */
    public static Date setLastTime(Date date, int afterDay) {
        return setLastTime(date, afterDay, true);
    }

    /**
     * @param date
     * @param millisecond
     * @return
     */
    public static Date setLastTime(Date date, boolean millisecond) {
        // With millisecond false the result ends at 23:59:59.000 instead of 23:59:59.999.
        return setLastTime(date, 0, millisecond);
    }

    /**
     * @param date
     * @param afterDay
     * @param millisecond
     * @return
     */
    public static Date setLastTime(Date date, int afterDay, boolean millisecond) {

        // A null date passes through as null rather than throwing.
        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Only a positive offset is applied; zero or a negative afterDay leaves the day unchanged.
        if (afterDay > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, afterDay);
        }

        calendar.set(Calendar.HOUR_OF_DAY, LAST_HOUR_IN_DAY);
        calendar.set(Calendar.MINUTE, LAST_MINUTE_IN_HOUR);
        calendar.set(Calendar.SECOND, LAST_SECOND_IN_MINUTE);
        // The flag picks 999 or 0, so 14:20 on a given day becomes 23:59:59.999 or 23:59:59.000 of
        // that same day.
        calendar.set(Calendar.MILLISECOND, millisecond ? LAST_MILLISECOND_IN_SECOND:FIRST_MILLISECOND_IN_SECOND);
        return calendar.getTime();
    }

    /**
     * @param date
     * @return
     */
    public static Date setStartTime(Date date) {
        // Midnight at the start of the given day; null stays null.
        return setStartTime(date, 0);
    }

    /**
     * 设定日期或者日期周期的最早时间(获取00点0分0秒0毫秒)
     *
     * @param date
     * @param afterDay
     * @return
     */
    public static Date setStartTime(Date date, int afterDay) {

        if (date == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // As in setLastTime, only a positive afterDay moves the day forward.
        if (afterDay > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, afterDay);
        }

        calendar.set(Calendar.HOUR_OF_DAY, FIRST_HOUR_IN_DAY);
        calendar.set(Calendar.MINUTE, FIRST_MINUTE_IN_HOUR);
        calendar.set(Calendar.SECOND, FIRST_SECOND_IN_MINUTE);
        calendar.set(Calendar.MILLISECOND, FIRST_MILLISECOND_IN_SECOND);

        return calendar.getTime();
    }

    /**
     * 获取日期月份首天
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Moves to day 1 of the same month while keeping the time of day, which setStartTime then
        // clears to 00:00:00.000.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        return setStartTime(c.getTime());
    }

    /**
     * 获取日期月份最后一天
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // roll changes only the day field and wraps within the month, so day 1 rolled back by one
        // lands on that month's last day (31, 30, 29 or 28) without moving into the previous
        // month.
        c.roll(Calendar.DAY_OF_MONTH, -1);
        // setLastTime then sets it to 23:59:59.999 of that last day.
        return setLastTime(c.getTime());
    }

    /**
     * 获取日期所在星期的第一天
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        //设置第一天为周一
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Making Monday the first day before choosing DAY_OF_WEEK sets the week to run Monday to
        // Sunday, so a Sunday resolves to the Monday six days before it rather than the following
        // day.
        c.setTime(date);
        //获取周一
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        // The Monday found is then cleared to 00:00:00.000.
        return setStartTime(c.getTime());
    }

    /**
     * 获取日期所在星期的最后一天
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        //设置第一天为周一
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        //获取周日
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        // The chosen day is set to 23:59:59.999.
        return setLastTime(c.getTime());
    }


    /**
     * 获取TimeStamp
     *
     * @return
     */
    public static String getTimeStamp() {
        // Fourteen digits of local time, year first and down to the second; a new SimpleDateFormat
        // on each call means this non-thread-safe class is never shared.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
    }

    public static Date stringToDate(String strTime) {
        // Only a leading yyyy-MM-dd is read; parse(String) ignores any text after a valid date, so
        // a full date-time string yields midnight of its day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            Log.e("TAG", "stringToDate: 日起转换有误");
            e.printStackTrace();
            // After a ParseException the current date and time is returned, so the result is never
            // null on that path.
            date = new Date();
        }
        return date;
    }

    /**
     * 获取前一天
     * @param date
     * @return
     */
    public static Date getPreviousDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries across month and year boundaries.
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * @param date
     * @return
     */
    public static Date getLastDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds one day, the mirror of getPreviousDay; null stays null.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    public static String getWeekAtoGLetter() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so position runs from 0 to 6 and
        // stays within WEEK_LETTER.
        int position = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return WEEK_LETTER[position];
    }

    /**
     * With no start the label is the end time followed by 之前; otherwise the start gets a day label
     * and the end adds only HH:mm, so tomorrow from 08:00 to 10:00 gives 明天 08:00-10:00.
     */
    public static String formatDeliveryTime(Date start, Date end) {
        String result;
        if (start == null) {
            result = formatTime(end) + "之前";
        } else {
            result = formatTime(start);
            result = result + "-" + DateUtils.TIME_FORMAT.format(end);
        }
        return result;
    }

    /**
     * Dates that fall today, tomorrow or the day after get 今天, 明天 or 后天 plus HH:mm; every other
     * date, past ones included, uses MM-dd HH:mm.
     */
    private static String formatTime(Date date) {

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        if (DateUtils.isToday(date)) {
            return "今天 " + DateUtils.TIME_FORMAT.format(date);
        }
        if (DateUtils.isTomorrow(date)) {
            return "明天 " + DateUtils.TIME_FORMAT.format(date);
        }

        if (DateUtils.isTheDayOfterTomorrow(date)) {
            return "后天 " + DateUtils.TIME_FORMAT.format(date);
        }

        return DateUtils.DATETIME_NOT_YEAR_FORMAT.format(dateCal);
    }

    public static int calLastedTime(Date endDate, Date nowDate) {

        long d1 = endDate.getTime();
        long d2 = nowDate.getTime();
        // Seconds from nowDate until endDate, negative once endDate has passed; 90500 ms gives 90.
        // The int cast holds spans up to about 68 years.
        long diff = (d1 - d2) / 1000;
        return (int) diff;
    }

    /**
     * 获得过去或者未来任意天的日期
     *
     * @return
     */
    public static Date getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // A negative past goes back from the current moment and a positive one goes forward,
        // keeping the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, past);
        return calendar.getTime();
    }

    /**
     * 获得指定日期之前或者之后任意天的日期
     * @param past 偏移天数
     * @param data 指定日期
     * @return
     */
    public static Date getPastDate(int past, Date data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        calendar.add(Calendar.DAY_OF_MONTH, past);
        return calendar.getTime();
    }

    /**
     * 上一月
     *
     * @return
     */
    public static Date getPreviousMonthDate() {
        Calendar calendar = Calendar.getInstance();
        // add clamps the day to the target month's length, so the 31st moves to the last day of a
        // shorter previous month.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 合并日期，时间部分 取自time
     *
     * @param date
     * @param time
     * @return
     */
    public static Date mergeDateTime(Date date, Date time) {
        // Keeps the day of date and never shifts the result into the future.
        return mergeDateTime(date, time, false);
    }

    /**
     * 合并日期，时间部分 取自time
     *
     * @param date
     * @param time
     * @param needSetNextDay
     * @return
     */
    public static Date mergeDateTime(Date date, Date time, boolean needSetNextDay) {

        if (time == null) {
            return date;
        }

        Date nowDate = new Date();

        Calendar calendar = Calendar.getInstance();

        // The base day is date only when date is non-null and needSetNextDay is false; a null date
        // or needSetNextDay true starts from today.
        if (date != null && (!needSetNextDay || date == null || time == null)) {
            calendar.setTime(date);
        } else {
            // 如果基础项date为空或者加了天的标示，则以当天的为数据
            calendar.setTime(nowDate);
        }

        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(time);
        // Only hour, minute, second and millisecond are taken from time; its own day is dropped.
        int curHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = timeCalendar.get(Calendar.MINUTE);
        int curSecond = timeCalendar.get(Calendar.SECOND);
        int curMillisecond = timeCalendar.get(Calendar.MILLISECOND);
        calendar.set(Calendar.HOUR_OF_DAY, curHour);
        calendar.set(Calendar.MINUTE, curMinute);
        calendar.set(Calendar.SECOND, curSecond);
        calendar.set(Calendar.MILLISECOND, curMillisecond);
        // The result is pushed forward so it never lies in the past. With now at 15:00 and time
        // at 09:30, the result is tomorrow at 09:30.
        if (needSetNextDay && calendar.getTime().getTime() < nowDate.getTime()) {
            // 加一天
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTime();
    }

    /**
     * 判断时间date是否在(from, to)区间内
     *
     * @param date，时间参数
     * @param from，开始时间
     * @param to，结束时间
     * @return
     */
    public static boolean isBetween(Date date, Date from, Date to) {
        // Both bounds are exclusive, so a date equal to from or to gives false.
        if (from.before(date) && to.after(date)) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 计算两个日期相差的天数
     * @param date1
     * @param date2
     * @return
     */
    public static int differentDays(Date date1, Date date2) {
        // Counts whole 24-hour spans, truncated toward zero: 36 hours gives 1, and a date2 earlier
        // than date1 gives a negative count. Calendar days are not compared, so 23:00 to 01:00 on
        // the next day gives 0.
        long dayTime = 24 * 3600 * 1000;
        // 相差的天数
        return (int) ((date2.getTime() - date1.getTime()) / dayTime);
    }

    /**
     * True when date1 lies strictly before date2.
     */
    public static boolean isBefore(Date date1, Date date2) {
        return date1.before(date2);
    }

    /**
     * Seconds from date1 to date2, truncated toward zero and negative when date2 is earlier.
     */
    public static int getSeconds(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / 1000);
    }

    /**
     * 时间先后顺序
     * @param v1
     * @param v2
     * @return
     */
    public static int compareDate(Date v1, Date v2) {
        // The order runs opposite to compareTo: -1 when v1 is later, 1 when v1 is earlier, 0 when
        // they are equal.
        try {
            if (v1.getTime() > v2.getTime()) {
                return -1;
            } else if (v1.getTime() < v2.getTime()) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static int compareDate(String DATE1, String DATE2) {
        // Both strings must match yyyy-MM-dd HH:mm:ss; a parse failure also yields 0.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            return compareDate(dt1, dt2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

}
