package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Files of a device album to download into the folder filePath; jsonfiles lists them ({"files":[names]}).
 */
public class ThingP2PDownloadFile {
    private String deviceId;
    private String albumName;
    private String filePath;
    private String jsonfiles;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getJsonfiles() { return jsonfiles; }
    public void setJsonfiles(String jsonfiles) { this.jsonfiles = jsonfiles; }
}
