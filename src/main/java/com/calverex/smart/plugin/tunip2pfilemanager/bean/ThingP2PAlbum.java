package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * An album of a device whose file index is asked.
 */
public class ThingP2PAlbum {
    private String deviceId;
    private String albumName;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
}
