// Stand-in for the smart-home cloud SDK (com.calverex): number, operators and range of a weather condition
package com.calverex.smart.scene.model.condition;

public class WeatherValueData implements java.io.Serializable {
    private int value;
    private java.util.List<kotlin.Pair<String, Boolean>> operators;
    private String unit;
    private int min;
    private int max;
    private int step;

    public WeatherValueData(int value, java.util.List<kotlin.Pair<String, Boolean>> operators, String unit, int min, int max, int step) {
        this.value = value;
        this.operators = operators;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public int getValue() { return value; }

    public java.util.List<kotlin.Pair<String, Boolean>> getOperators() { return operators; }

    public String getUnit() { return unit; }

    public int getMin() { return min; }

    public int getMax() { return max; }

    public int getStep() { return step; }
}
