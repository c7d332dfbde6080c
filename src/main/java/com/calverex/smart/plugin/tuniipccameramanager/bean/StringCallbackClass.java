package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The path of a saved file.
 */
public class StringCallbackClass {
    public String path;
}
