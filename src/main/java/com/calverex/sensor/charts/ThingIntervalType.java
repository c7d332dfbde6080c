package com.calverex.sensor.charts;

/**
 * The time-line step of a chart: the span shown and the interval between its points.
 */
public enum ThingIntervalType {
    hour_15_min, hour_30_min, hour_1_hour, hour_2_hour, hour_4_hour, day_8_hour,
    week_1_day, week_2_day, month_5_day, month_15_day, year_1_month
}
