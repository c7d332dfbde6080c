package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * An encrypted picture to download into the mini-app's picture folder.
 */
public class DownloadEncryptionImageParams {
    public String deviceId;
    public String url;
    public String encryptKey;
    public String fileName;
}
