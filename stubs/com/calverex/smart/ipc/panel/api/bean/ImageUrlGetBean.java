// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): a signed upload address for a picture
package com.calverex.smart.ipc.panel.api.bean;

import java.util.HashMap;
import java.util.Map;

public class ImageUrlGetBean {
    private String url;
    private String secretKey;
    private Map<String, String> headers = new HashMap<>();
    private String cloudKey;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public String getCloudKey() { return cloudKey; }
    /** Where the uploaded file is stored: its path, bucket and the request number of the signing. */
    private String filePath;
    private String bucket;
    private String requestNo;
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getBucket() { return bucket; }
    public void setBucket(String bucket) { this.bucket = bucket; }
    public String getRequestNo() { return requestNo; }
    public void setRequestNo(String requestNo) { this.requestNo = requestNo; }
    public void setCloudKey(String cloudKey) { this.cloudKey = cloudKey; }
}
