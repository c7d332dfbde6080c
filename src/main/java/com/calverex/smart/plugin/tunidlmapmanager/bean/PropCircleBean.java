package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * A circle of the map view's props: centre, radius (m), fill and stroke colour, stroke width.
 */
public class PropCircleBean {
    private double latitude;
    private double longitude;
    private double radius;
    private String fillColor;
    private String color;
    private double strokeWidth;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public String getFillColor() { return fillColor; }
    public void setFillColor(String fillColor) { this.fillColor = fillColor; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public double getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(double strokeWidth) { this.strokeWidth = strokeWidth; }
}
