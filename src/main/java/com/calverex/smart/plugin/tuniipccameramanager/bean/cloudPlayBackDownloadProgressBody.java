package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Progress (percent) of a cloud recording download.
 */
public class cloudPlayBackDownloadProgressBody {
    public Integer progress;
}
