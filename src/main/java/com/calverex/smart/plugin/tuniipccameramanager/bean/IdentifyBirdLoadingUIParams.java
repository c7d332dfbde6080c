package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The bird identification scan view: request, theme (1 dark) and scan frame colour.
 */
public class IdentifyBirdLoadingUIParams {
    public String deviceId;
    public String identifier;
    public int theme;
    public String scannerColor;
}
