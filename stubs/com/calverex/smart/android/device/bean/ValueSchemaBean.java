// Stand-in for the smart-home cloud SDK (com.calverex): range of a numeric data point
package com.calverex.smart.android.device.bean;

public class ValueSchemaBean {
    private String unit;
    private int min, max, scale, step;

    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
}
