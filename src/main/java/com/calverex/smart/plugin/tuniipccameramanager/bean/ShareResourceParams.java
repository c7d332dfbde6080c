package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A picture (0) or video to share: a local file, or an address with its key.
 */
public class ShareResourceParams {
    public String deviceId;
    public int fileType;
    public String url;
    public String filePath;
    public String secretKey;
}
