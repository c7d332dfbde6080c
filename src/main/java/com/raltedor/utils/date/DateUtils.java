/*
 * Formats epoch milliseconds and Date values into strings with SimpleDateFormat patterns, using
 * the default locale and time zone. It also parses strings back and derives durations, day
 * differences, relative-time labels and periods of the day. Most formatters build a fresh
 * SimpleDateFormat on each call from the shared pattern fields, so no format object is shared
 * between callers. formatMillis and nowFormatted use a format passed in by the caller instead.
 * Many of the formatters that take a long treat 0 as "no value" and return an empty string.
 */
package com.raltedor.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: Date工具类
 */
public class DateUtils {

    /**
     * These pattern fields are public, static and not final. Reassigning one changes the output of
     * every method built from it.
     */
    public static String chineseMinSecPattern = "mm分ss秒";

    public static String datePattern = "yyyy-MM-dd";

    public static String chineseDatePattern = "yyyy年MM月dd日";

    public static String dotDatePattern = "yyyy.MM.dd";

    public static String timePattern = "HH:mm:ss";

    public static String minSecPattern = "mm:ss";

    public static String hourMinutePattern = "HH:mm";

    public static String chineseTimePattern = "HH时mm分ss秒";

    public static String chineseHourMinutePattern = "HH时mm分";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Goes through formatDateTimeAlways, so there is no zero check on this path.
     */
    public static String nowDateTime() {
        return formatDateTimeAlways(currentTimeMillis());
    }

    /**
     * The caller owns the passed format. SimpleDateFormat is not thread-safe, so one instance
     * should not be used from several threads at once.
     */
    public static String nowFormatted(SimpleDateFormat format) {
        return formatMillis(currentTimeMillis(), format);
    }

    /**
     * Formats the date to pattern, reparses it, then formats it again. For example, with
     * "yyyy-MM-dd" an instant on 2015-01-05 23:16 yields "2015-01-05". Returns null if the reparse
     * throws ParseException.
     */
    public static String reformatDate(long date, String pattern) {
        try {
            Date normalizedDate = normalizeDate(date, pattern);
            return formatDate(normalizedDate, pattern);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static String nowHourMinute() {
        return formatMillis(currentTimeMillis(), new SimpleDateFormat(hourMinutePattern, Locale.getDefault()));
    }

    public static String nowMonthDayHourMinute() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd " + hourMinutePattern, Locale.getDefault());
        return formatMillis(currentTimeMillis(), dateFormat);
    }

 	public static String nowChineseDateTime() {

 		SimpleDateFormat dateFormat = new SimpleDateFormat(chineseDatePattern + " "
 				+ timePattern, Locale.getDefault());
 		return formatMillis(currentTimeMillis(), dateFormat);
 	}

 	public static String nowMonthDayTime() {

 		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd " + timePattern,
 				Locale.getDefault());
 		return formatMillis(currentTimeMillis(), dateFormat);
 	}
 	
 	public static String nowDateHourMinute() {

 		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern + " "
 				+ hourMinutePattern, Locale.getDefault());
 		return formatMillis(currentTimeMillis(), dateFormat);
 	}
 	
 	public static String nowDateTimeWithSeconds() {

 		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern + " "
 				+ timePattern, Locale.getDefault());
 		return formatMillis(currentTimeMillis(), dateFormat);
     }
 	
 	public static String nowDate() {
 		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
 		return formatMillis(System.currentTimeMillis(), dateFormat);
 	}
 	
 	public static String formatMillis(long millis, SimpleDateFormat dateFormat) {
 		return  dateFormat.format(new Date(millis));
 	}

    /**
     * 将一个秒数转换为天、小时、分钟、秒
     * <p>
     * 单位：天、小时、分钟、秒
     */
    public static String formatDuration(int seconds) {

        // Integer division splits the total. For 90061: day = 1; hour = (90061-86400)/3600 = 1;
        // minute = (3661-3600)/60 = 1; 1 second remains; the result is "1天1时1分1秒".
        int day = seconds / (24 * 3600);
        int hour = (seconds - day * 24 * 3600) / 3600;
        int minute = (seconds - day * 24 * 3600 - hour * 3600) / 60;

        StringBuilder sb = new StringBuilder();
        sb.append(day).append("天").append(hour).append("时").append(minute).append("分")
                .append((seconds - day * 24 * 3600 - hour * 3600 - minute * 60)).append("秒");

        return sb.toString();
    }

    /**
     * 判断合法的日期时间
     * <p>
     * 条件
     * <ul>
     * <li>合法字符只包含数字、-、：和空格
     * <li>长度为19
     * <li>以数字开头
     * <li>含有正确的符号
     * <li>各位数值正确
     * </ul>
     * (年)(月)(日)(时)(分)(秒)
     * ^[1-9]\d{3}-(?:0[1-9]|1[012])-(?:0[1-9]|[12]\d|3[01])\s(?:[01]\d|2[0123]):(?:[0-4]\d|5[0-9]):(?:[0-4]\d|5[0-9])$
     * 
     * @param date
     *            日期时间
     * @return true 合法 false 不合法
     */
    public static boolean isValidDateTime(String date) {
        boolean result = false;
        // The length check runs before the regex, so strings that are not exactly 19 characters
        // are rejected without compiling it. A null argument throws NullPointerException here.
        if (19 == date.length()) {
            // Anchored at both ends, so find() succeeds only on a full match such as "2015-01-05
            // 23:16:12". Hours run 00–23, and minutes and seconds run 00–59.
            String pattern = "^[1-9]\\d{3}-(?:0" + "[1-9]|1[012])-" + "(?:0[1-9]|[12]\\d|3[01])\\s"
                    + "(?:[01]\\d|2[0123]):" + "(?:[0-4]\\d|5[0-9]):" + "(?:[0-4]\\d|5[0-9])$";
            Pattern p = Pattern.compile(pattern);
            Matcher mc = p.matcher(date);
            result = mc.find();
        }
        return result;
    }
    
    /**
     * Formats the instant with pattern and parses the text back, which resets fields the pattern
     * lacks. With "yyyy-MM-dd" the result is midnight of that day in the default time zone.
     */
    public static Date normalizeDate(long date, String pattern) throws ParseException {
        String time = formatDate(new Date(date), pattern);

        return parseDate(time, pattern); // 将字符串时间转为Date类型,
    }

    /**
     * 将字符串按指定的日期格式转为日期
     * @param date
     *            时间字符串
     * @param pattern
     *            日期格式
     * @return Date类型的时间
     * @throws ParseException
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());

        return df.parse(date);
    }

    public static String formatChineseDate(long dateMills) {
        String date = "";
        // Zero counts as unset and gives "", so the epoch instant itself cannot be formatted here.
        // The same check recurs in the long-taking formatters below, except formatDateTimeAlways
        // and formatFileTimestamp.
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(chineseDatePattern, Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * 格式化日期为字符串
     * @param format
     *            如：yyyy-MM-dd HH:mm---->2015-01-05 23:16
     * @param date
     *            如：2015-01-05 23:16:12
     * @return 返回2015-01-05 23:16
     */
    public static String formatDate(String format, Date date) {
        if (date == null)
            return "";

        // A null or blank format falls back to datePattern.
        if (null == format || format.trim().equals(""))
            format = datePattern;
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());

        return df.format(date);
    }

    /**
     * Unlike the (String, Date) overload above, this one has no null or blank handling for either
     * argument.
     */
    public static String formatDate(Date date, String pattern) {

        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());

        return df.format(date);
    }

    /**
     * 获取当前时候点的状态，如凌晨，早上，中午，下午，晚上
     * 
     * @param date
     *            Date类型的日期
     * @return 时段名称
     */
    public static String getDayPeriod(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
        // "HH" yields 0–23, so the chain below assigns a label to every hour and period never
        // stays empty.
        int hour = Integer.parseInt(formatter.format(date));
        String period = "";
        if (hour < 6) { // 凌晨:0点到6点
            period = "凌晨";
        } else if (hour >= 6 && hour < 12) { // 早上:6点到12点
            period = "早上";
        } else if (hour == 12) { // 中午:12点
            period = "中午";
        } else if (hour > 12 && hour <= 18) { // 下午:13点到18点
            period = "下午";
        } else if (hour >= 19) { // 晚上:19点到24点
            period = "晚上";
        }

        return period;

    }

    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Divides the millisecond difference by 86,400,000 and truncates toward zero. For example,
        // 36 hours apart gives 1. The result is negative when bdate is earlier than smdate.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Integer.parseInt throws NumberFormatException if the day count does not fit in an int.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * "yyyy年MM月dd日 HH:mm"时间格式化为年月日时分
     */
    public static String formatChineseDateTimeShort(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(chineseDatePattern + " " + hourMinutePattern,
                Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy年MM月dd日 HH:mm:ss"时间格式化为年月日时分秒
     */
    public static String formatChineseDateTimeFull(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(chineseDatePattern + " " + timePattern,
                Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    public static String formatTime(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(timePattern, Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy.MM.dd EEEE"时间格式化为年月日星期
     */
    public static String formatDateWithWeekday(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        // EEEE prints the full weekday name in the language of the default locale.
        SimpleDateFormat f = new SimpleDateFormat(dotDatePattern + " EEEE", Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * 格式："MM-dd HH:mm:ss"
     */
    public static String formatMonthDayTime(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat("MM-dd " + timePattern, Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * 时间距离（类似朋友圈的显示时间样式）
     */
    public static String formatRelativeTime(long duration) {
        // duration is elapsed milliseconds. Negative values fall into the first branch and return
        // 刚刚.
        long ms = 1;
        long sec = duration / 1000;

        if (duration < (ms * 1000 * 60))
            return "刚刚";
        else if (duration < (ms * (1000 * 60) * 60)) {
            // Integer division already floors non-negative values. For example, 150000 ms gives
            // sec = 150 and "2分钟前".
            return (int) Math.floor(sec / 60) + "分钟前";
        } else if (duration < (ms * ((1000 * 60) * 60) * 24)) {
            return (int) Math.floor(sec / 60 / 60) + "小时前";
        } else if (duration < (ms * ((1000 * 60) * 60) * 24 * 7)) {
            // Seven days or more fall through to the else: now minus duration, formatted as
            // yyyy-MM-dd.
            return (int) Math.floor(sec / 60 / 60 / 24) + "天前";
        } else
            return formatDate("yyyy-MM-dd", new Date(new Date().getTime() - duration));
    }

    /**
     * 时间格式化为时分
     */
    public static String formatHourMinute(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(hourMinutePattern, Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy" 时间格式化为年
     */
    public static String formatYear(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat("yyyy", Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "MM-dd" 时间格式化为月日
     */
    public static String formatMonthDay(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy-MM-dd" 时间格式化为年月日
     */
    public static String formatDate(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(datePattern, Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"格式化为年月日时分秒
     */
    public static String formatDateTime(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(datePattern + " " + timePattern,
                Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy-MM-dd HH:mm"格式化为年月日时分
     */
    public static String formatDateHourMinute(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(datePattern + " " + hourMinutePattern,
                Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"格式化为年月日时分秒
     */
    public static String formatDateTimeAlways(long dateMills) {
        // No zero check here, so 0 formats as the epoch in the default time zone rather than "".
        SimpleDateFormat f = new SimpleDateFormat(datePattern + " " + timePattern,
                Locale.getDefault());
        return f.format(new Date(dateMills));
    }

    /**
     * 格式化对应时间日志文件名
     */
    public static String formatFileTimestamp(long timeStamp){

        // Dashes replace the space and colons that formatDateTime uses, e.g.
        // "2015-01-05-23-16-12". CrashHandler uses this format for its log file names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        return formatMillis(timeStamp, formatter);
    }

    public static String formatDotDate(long dateMills) {
        String date = "";
        if (dateMills == 0)
            return date;

        SimpleDateFormat f = new SimpleDateFormat(dotDatePattern, Locale.getDefault());
        date = f.format(new Date(dateMills));

        return date;
    }
}
