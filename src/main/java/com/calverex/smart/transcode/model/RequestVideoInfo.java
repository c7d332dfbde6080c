package com.calverex.smart.transcode.model;

/**
 * The box a transcoded landscape video must fit in, and its bit rate in bit/s.
 */
public class RequestVideoInfo {
    public int requestWidth;
    public int requestHeight;
    public int bitrate;

    public RequestVideoInfo(int requestWidth, int requestHeight, int bitrate) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.bitrate = bitrate;
    }
}
