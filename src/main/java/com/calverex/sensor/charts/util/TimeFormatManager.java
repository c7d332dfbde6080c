/*
 * Lazily created singleton: the JVM initializes TimeFormatHolder, and with it INSTANCE, only on
 * the first getInstance call. It holds a 24-hour flag fixed to true and a zero-padding helper for
 * time fields.
 */
package com.calverex.sensor.charts.util;

/**
 * 项目中多处用到格式化时间字符串
 */
public class TimeFormatManager {

    private static final String TAG = "TimeFormatM";

    public final static class TimeFormatHolder{
        public final static TimeFormatManager INSTANCE = new TimeFormatManager();

        private TimeFormatHolder(){

        }
    }

    public static TimeFormatManager getInstance(){
        return TimeFormatHolder.INSTANCE;
    }



    private TimeFormatManager(){

    }

    /**
     * 国际化,0-24h显示
     * @return
     */
    private boolean is24Hours(){
       return true;
    }

    private static String time2String(boolean isAdd0, int v){
        // Pads one-digit values only when isAdd0 is set: 5 gives "05", while 12 stays "12".
        if (v <= 9 && isAdd0){
            return "0"+v;
        }
        return String.valueOf(v);
    }


}
