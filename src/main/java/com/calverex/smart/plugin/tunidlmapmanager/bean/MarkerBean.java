package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * A map marker as a mini-app describes it: id, point, title, icon (path, URL or Base64) with its
 * size, rotation, anchor and callout.
 */
public class MarkerBean {
    private int id;
    private double latitude;
    private double longitude;
    private String title;
    private String iconPath;
    private Integer width;
    private Integer height;
    private float rotate;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private CallOutStyleBean callout;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public Integer getWidth() { return width; }
    public void setWidth(Integer width) { this.width = width; }
    public Integer getHeight() { return height; }
    public void setHeight(Integer height) { this.height = height; }
    public float getRotate() { return rotate; }
    public void setRotate(float rotate) { this.rotate = rotate; }
    public float getAnchorU() { return anchorU; }
    public void setAnchorU(float anchorU) { this.anchorU = anchorU; }
    public float getAnchorV() { return anchorV; }
    public void setAnchorV(float anchorV) { this.anchorV = anchorV; }
    public CallOutStyleBean getCallout() { return callout; }
    public void setCallout(CallOutStyleBean callout) { this.callout = callout; }
}
