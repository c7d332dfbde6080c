package com.solvivik.smart.bean;

/**
 * The answer to a file upload.
 */
public class UploadBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
