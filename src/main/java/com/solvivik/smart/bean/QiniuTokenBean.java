package com.solvivik.smart.bean;

/**
 * An upload token for file storage.
 */
public class QiniuTokenBean {
    private String host;
    private String token;

    public String getHost() {
        return host;
    }

    public String getToken() {
        return token;
    }
}
