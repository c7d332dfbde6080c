package com.solvivik.smart.bean;

/**
 * The user's account on the app server.
 */
public class MyFeUserInfoBean {
    private String uuid;
    private String userName;
    private String email;

    public String getUuid() {
        return uuid;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
