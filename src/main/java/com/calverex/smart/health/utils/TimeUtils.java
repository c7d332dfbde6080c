package com.calverex.smart.health.utils;

import java.util.Calendar;

/**
 * Time helpers of the health data centre.
 */
public class TimeUtils {
    /**
     * Full years from birthday to time (both ms); a birthday after time gives 0.
     */
    public static int getAgeByBirthday(long birthday, long time) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        int age = at.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (at.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (at.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && at.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
