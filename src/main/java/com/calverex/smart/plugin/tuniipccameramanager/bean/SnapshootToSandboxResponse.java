package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Where the snapshot was saved.
 */
public class SnapshootToSandboxResponse {
    public String filePath;
}
