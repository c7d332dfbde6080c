// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): end of a timed download event for the report service
package com.calverex.smart.ipc.panel.api.bean;

public class DownloadTrackEventOut {
    public final String devId, result, name;
    public final boolean success;

    public DownloadTrackEventOut(String devId, String result, boolean success, String name) {
        this.devId = devId;
        this.result = result;
        this.success = success;
        this.name = name;
    }
}
