// Stand-in for the smart-home cloud SDK (com.calverex): light colour page content (hue, saturation, value and their ranges)
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBean implements java.io.Serializable {
    private float[] colorCurrent;
    private int[] colorMax;
    private int[] colorMin;

    public float[] getColorCurrent() { return colorCurrent; }

    public void setColorCurrent(float[] colorCurrent) { this.colorCurrent = colorCurrent; }

    public int[] getColorMax() { return colorMax; }

    public void setColorMax(int[] colorMax) { this.colorMax = colorMax; }

    public int[] getColorMin() { return colorMin; }

    public void setColorMin(int[] colorMin) { this.colorMin = colorMin; }
}
