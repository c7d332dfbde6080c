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
    public void setCloudKey(String cloudKey) { this.cloudKey = cloudKey; }
}
