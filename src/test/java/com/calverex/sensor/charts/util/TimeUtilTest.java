package com.calverex.sensor.charts.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.bean.DataGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Sensor chart time lines: steps and the begin time moved to the end's time of day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilTest {
    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 5, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void quarterHourStepAndBeginMovedToTheEndsTimeOfDay() {
        assertEquals(at(10, 30), TimeUtil.getTimeLineTsByTimestamp(at(10, 37), ThingIntervalType.hour_15_min));
        // a day group: begin 22:00, end 01:00 -> begin moves forward 180 minutes
        long[] range = TimeUtil.formatBeginAndEndTime(at(22, 0), at(1, 0), DataGroup.day);
        assertEquals(at(22, 0) + 180 * 60_000L, range[0]);
        assertArrayEquals(new long[]{at(9, 20), at(14, 50)}, TimeUtil.formatBeginAndEndTime(at(9, 20), at(14, 50), DataGroup.none));
    }
}
