package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A picture to upload for an AI feature (bird identification by default).
 */
public class UploadAIFeatureImageParams {
    public String deviceId;
    public String taskId;
    public String businessType;
    public String contentType;
    public String filePath;
}
