package com.zenlanex.smart.gzlminiapp.core.bean;

/** Which mini-app (channel and version) an entry code opens. */
public class CodeConfigInfo {
    private String miniprogramId;
    private String channelId;
    private String miniprogramVersion;

    public CodeConfigInfo() {
    }

    public CodeConfigInfo(String miniprogramId, String channelId) {
        this.miniprogramId = miniprogramId;
        this.channelId = channelId;
    }

    public String getMiniprogramId() { return miniprogramId; }
    public void setMiniprogramId(String v) { miniprogramId = v; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String v) { channelId = v; }
    public String getMiniprogramVersion() { return miniprogramVersion; }
    public void setMiniprogramVersion(String v) { miniprogramVersion = v; }
}
