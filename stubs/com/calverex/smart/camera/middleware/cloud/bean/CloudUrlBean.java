// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage store domain entry
package com.calverex.smart.camera.middleware.cloud.bean;

public class CloudUrlBean {
    private String key;
    private String appDomain;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getAppDomain() { return appDomain; }
    public void setAppDomain(String appDomain) { this.appDomain = appDomain; }
}
