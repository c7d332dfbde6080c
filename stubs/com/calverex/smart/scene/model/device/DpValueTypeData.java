// Stand-in for the smart-home cloud SDK (com.calverex): range, step, scale, unit and chosen value of a value data point
package com.calverex.smart.scene.model.device;

public class DpValueTypeData implements java.io.Serializable {
    private int min;
    private int max;
    private int step;
    private int scale;
    private String unit;
    private Object currentValueKey;

    public int getMin() { return min; }

    public void setMin(int min) { this.min = min; }

    public int getMax() { return max; }

    public void setMax(int max) { this.max = max; }

    public int getStep() { return step; }

    public void setStep(int step) { this.step = step; }

    public int getScale() { return scale; }

    public void setScale(int scale) { this.scale = scale; }

    public String getUnit() { return unit; }

    public void setUnit(String unit) { this.unit = unit; }

    public Object getCurrentValueKey() { return currentValueKey; }

    public void setCurrentValueKey(Object currentValueKey) { this.currentValueKey = currentValueKey; }
}
