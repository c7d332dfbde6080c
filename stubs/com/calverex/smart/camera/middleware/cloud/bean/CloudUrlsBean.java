// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage clip addresses of a range
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

public class CloudUrlsBean {
    private List<String> urls;

    public CloudUrlsBean() {
    }

    public CloudUrlsBean(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
}
