package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Where a downloaded message video was saved.
 */
public class DownloadMessageVideoFinishedModel {
    public String filePath;
}
