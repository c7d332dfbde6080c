// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): end of timed events of a device for the report service
package com.calverex.smart.ipc.panel.api.bean;

public class TrackEventOut {
    public final String devId;
    public final String[] names;

    private TrackEventOut(String devId, String[] names) {
        this.devId = devId;
        this.names = names;
    }

    public static TrackEventOut create(String devId, String... names) {
        return new TrackEventOut(devId, names);
    }
}
