/*
 * Converts epoch milliseconds to whole minutes and back, so formatTimeToMinuteTs drops seconds and
 * milliseconds: 90,500 ms gives minute 1 and then 60,000 ms.
 */
package com.calverex.sensor.charts.util;

public class TimeFormat {

    /**
     * 时间戳取整到分钟
     * @param ts
     * @return
     */
    public static long formatTimeToMinuteTs(long ts){
        int minute = getMinuteCount(ts);
        return minuteCountToTimestamp(minute);
    }

    public static int getMinuteCount(long ts){
        // Integer division truncates toward zero, so negative timestamps move up toward zero
        // rather than down.
        return (int) (ts/60/1000L) ;
    }

    public static long minuteCountToTimestamp(int count){
        return (long) count * 60 * 1000;
    }
}
