package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The video bit rate in kbps, as text.
 */
public class VideoBitRateModel {
    public String kbps;
}
