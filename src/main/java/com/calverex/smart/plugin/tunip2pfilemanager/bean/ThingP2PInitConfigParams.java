package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Parameters of P2PSDKInit: the user the P2P SDK works for (empty: the signed-in user).
 */
public class ThingP2PInitConfigParams {
    private String userId;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
