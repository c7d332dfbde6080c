// Stand-in for the smart-home cloud SDK (com.calverex): countdown page content
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeCountDownBean implements java.io.Serializable {
    private int maxTime;
    private int minTime;
    private int time;
    private boolean needStartCounting;

    public int getMaxTime() { return maxTime; }

    public void setMaxTime(int maxTime) { this.maxTime = maxTime; }

    public int getMinTime() { return minTime; }

    public void setMinTime(int minTime) { this.minTime = minTime; }

    public int getTime() { return time; }

    public void setTime(int time) { this.time = time; }

    public boolean getNeedStartCounting() { return needStartCounting; }

    public void setNeedStartCounting(boolean needStartCounting) { this.needStartCounting = needStartCounting; }
}
