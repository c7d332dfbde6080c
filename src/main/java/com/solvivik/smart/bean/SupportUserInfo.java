package com.solvivik.smart.bean;

/**
 * The user's identity in the support chat.
 */
public class SupportUserInfo {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
