package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Where a downloaded cloud recording was saved.
 */
public class CloudPlayBackDownloadSuccessModel {
    public String path;
}
