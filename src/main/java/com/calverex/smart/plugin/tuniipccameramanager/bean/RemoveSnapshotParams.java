package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The camera whose temporary snapshots are removed.
 */
public class RemoveSnapshotParams {
    public String deviceId;
}
