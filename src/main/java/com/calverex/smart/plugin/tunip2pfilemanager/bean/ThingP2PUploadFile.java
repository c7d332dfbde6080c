package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * A local file to send into a device album, with extra data for the device.
 */
public class ThingP2PUploadFile {
    private String deviceId;
    private String albumName;
    private String filePath;
    private String extData;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getExtData() { return extData; }
    public void setExtData(String extData) { this.extData = extData; }
}
