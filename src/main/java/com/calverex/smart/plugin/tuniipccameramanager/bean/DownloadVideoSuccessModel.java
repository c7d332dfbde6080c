package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Where a composed message video was saved, and its thingfile address.
 */
public class DownloadVideoSuccessModel {
    public String path;
    public String thingfilePath;
}
