package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A message video to download: address, key, where (0 album) and rotation.
 */
public class DownloadVideoParams {
    public String deviceId;
    public String path;
    public String encryptKey;
    public Integer savePath;
    public Integer rotateMode;
}
