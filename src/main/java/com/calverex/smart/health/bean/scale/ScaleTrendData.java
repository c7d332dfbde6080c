package com.calverex.smart.health.bean.scale;

/**
 * One body-scale measurement: weight (kg), body impedance (ohm), heart rate and when it was taken
 * (ms).
 */
public class ScaleTrendData {
    public float weight;
    public float body_r;
    public double heart;
    public long gmt_create;
}
