package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * A polygon of the map view's props: corners, fill and stroke colour, stroke width.
 */
public class PropPolygonBean {
    private java.util.List<com.calverex.smart.map.bean.ThingLatLonPoint> points;
    private String fillColor;
    private String strokeColor;
    private double strokeWidth;

    public java.util.List<com.calverex.smart.map.bean.ThingLatLonPoint> getPoints() { return points; }
    public void setPoints(java.util.List<com.calverex.smart.map.bean.ThingLatLonPoint> points) { this.points = points; }
    public String getFillColor() { return fillColor; }
    public void setFillColor(String fillColor) { this.fillColor = fillColor; }
    public String getStrokeColor() { return strokeColor; }
    public void setStrokeColor(String strokeColor) { this.strokeColor = strokeColor; }
    public double getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(double strokeWidth) { this.strokeWidth = strokeWidth; }
}
