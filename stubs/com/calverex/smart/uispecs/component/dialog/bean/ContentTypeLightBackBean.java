// Stand-in for the smart-home cloud SDK (com.calverex): result of a light page: picked point, value HSV, brightness and temperature
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBackBean implements java.io.Serializable {
    private float[] pointHSV;
    private float[] valueHSV;
    private int brightness;
    private int temp;

    public float[] getPointHSV() { return pointHSV; }

    public void setPointHSV(float[] pointHSV) { this.pointHSV = pointHSV; }

    public float[] getValueHSV() { return valueHSV; }

    public void setValueHSV(float[] valueHSV) { this.valueHSV = valueHSV; }

    public int getBrightness() { return brightness; }

    public void setBrightness(int brightness) { this.brightness = brightness; }

    public int getTemp() { return temp; }

    public void setTemp(int temp) { this.temp = temp; }
}
