package com.calverex.sensor.charts.bean;

/**
 * How a chart groups its readings: not at all, or per hour, day, week, month or year.
 */
public enum DataGroup {
    none, hour, day, week, month, year
}
