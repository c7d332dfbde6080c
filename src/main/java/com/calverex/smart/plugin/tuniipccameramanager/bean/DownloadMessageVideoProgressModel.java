package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Progress (percent) of a message video download.
 */
public class DownloadMessageVideoProgressModel {
    public Integer progress;
}
