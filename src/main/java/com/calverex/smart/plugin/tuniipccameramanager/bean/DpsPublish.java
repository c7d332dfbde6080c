package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.Map;

/**
 * Data points to send to a camera, how (0 local, 1 http, 3 mqtt) and options.
 */
public class DpsPublish {
    public String deviceId;
    public Map<String, Object> dps;
    public Integer mode;
    public Map<String, Object> options;
}
