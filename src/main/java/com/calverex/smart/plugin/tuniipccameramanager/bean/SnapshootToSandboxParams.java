package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A snapshot to take into the temporary folder.
 */
public class SnapshootToSandboxParams {
    public String deviceId;
    public String filePath;
}
