package com.calverex.smart.android.aistream;

/**
 * Where and how an AI stream endpoint connects.
 */
public class ThingStreamConnectInfo {
    public String endpointId;
    public String host;
    public int port;
    public String token;
}
