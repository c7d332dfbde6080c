package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The map kit this app uses: "amap", "google" or "huawei".
 */
public class MapTypeBean {
    public String type;

    @Override
    public String toString() {
        return "MapTypeBean{" + "type=" + type + "}";
    }
}
