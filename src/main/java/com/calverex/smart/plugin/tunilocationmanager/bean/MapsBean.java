package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The map apps installed on the phone (BMK, TENCENT, MA, Google).
 */
public class MapsBean {
    public java.util.List<String> maps;

    @Override
    public String toString() {
        return "MapsBean{" + "maps=" + maps + "}";
    }
}
