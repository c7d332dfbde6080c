package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.List;

/**
 * A cloud recording to download: the piece (prefix), its address with key after '@', segment size and the segments.
 */
public class DownloadCloudVideoParams {
    public String deviceId;
    public Integer prefix;
    public String url;
    public Integer videoSegmentSize;
    public List<Integer> videoSegments;
}
