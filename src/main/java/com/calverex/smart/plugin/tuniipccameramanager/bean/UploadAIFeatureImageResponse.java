package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Where the uploaded picture is stored and its key.
 */
public class UploadAIFeatureImageResponse {
    public String filePath;
    public String bucket;
    public String requestNo;
    public String url;
    public String secretKey;
}
