package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Files of a device album to receive as a packet stream; jsonfiles lists them.
 */
public class ThingP2PDownloadStream {
    private String deviceId;
    private String albumName;
    private String jsonfiles;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getJsonfiles() { return jsonfiles; }
    public void setJsonfiles(String jsonfiles) { this.jsonfiles = jsonfiles; }
}
