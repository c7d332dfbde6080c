package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * A line of the map view's props: points, colour, width and whether it is dotted.
 */
public class PropPolylineBean {
    private java.util.List<com.calverex.smart.map.bean.ThingLatLonPoint> points;
    private String color;
    private double width;
    private boolean dottedLine;

    public java.util.List<com.calverex.smart.map.bean.ThingLatLonPoint> getPoints() { return points; }
    public void setPoints(java.util.List<com.calverex.smart.map.bean.ThingLatLonPoint> points) { this.points = points; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public double getWidth() { return width; }
    public void setWidth(double width) { this.width = width; }
    public boolean isDottedLine() { return dottedLine; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
}
