package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * One entry of a mini-app config's "functionalPages": which function app serves it (by entry code
 * or app id, optionally a fixed version), how it loads ("lazyload") and its key in the config.
 */
public class FunctionalPageConfigBean {
    private String key;
    private String entryCode;
    private String appId;
    private String version;
    private String versionType;
    private String strategy;

    public String getKey() { return key; }
    public void setKey(String v) { key = v; }
    public String getEntryCode() { return entryCode; }
    public void setEntryCode(String v) { entryCode = v; }
    public String getAppId() { return appId; }
    public void setAppId(String v) { appId = v; }
    public String getVersion() { return version; }
    public void setVersion(String v) { version = v; }
    public String getVersionType() { return versionType; }
    public void setVersionType(String v) { versionType = v; }
    public String getStrategy() { return strategy; }
    public void setStrategy(String v) { strategy = v; }
}
