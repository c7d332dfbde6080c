package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A picture (0) or cloud video to save to the phone album.
 */
public class DownloadResourceParams {
    public String deviceId;
    public int fileType;
    public String url;
    public String secretKey;
}
