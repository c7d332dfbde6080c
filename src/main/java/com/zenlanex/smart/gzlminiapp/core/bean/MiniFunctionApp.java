package com.zenlanex.smart.gzlminiapp.core.bean;

/** A function sub-app a mini-app uses: its id, the info of its package and how it loads. */
public class MiniFunctionApp {
    private String appId = "";
    private MiniAppInfo miniFunctionInfo;
    private String specialVersion;
    private String versionType;
    private String strategy;
    /** Its package is on disk (installed before). */
    private boolean existStatus;
    /** The language pack, as JSON text and as parsed data. */
    private String langData;
    private Object langDataObject;

    public MiniFunctionApp(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    /** The function app's own pages and the ones it opens to host mini-apps (page path -> page config). */
    public static class FunctionConfig {
        private java.util.Map<String, MiniAppPageConfig> pages = new java.util.LinkedHashMap<>();
        private java.util.Map<String, MiniAppPageConfig> publicPages = new java.util.LinkedHashMap<>();

        public java.util.Map<String, MiniAppPageConfig> getPages() { return pages; }
        public void setPages(java.util.Map<String, MiniAppPageConfig> v) { pages = v; }
        public java.util.Map<String, MiniAppPageConfig> getPublicPages() { return publicPages; }
        public void setPublicPages(java.util.Map<String, MiniAppPageConfig> v) { publicPages = v; }
    }

    private FunctionConfig functionConfig;

    public FunctionConfig getFunctionConfig() { return functionConfig; }
    public void setFunctionConfig(FunctionConfig v) { functionConfig = v; }

    public String getAppId() { return appId; }
    public void setAppId(String v) { appId = v; }
    public MiniAppInfo getMiniFunctionInfo() { return miniFunctionInfo; }
    public void setMiniFunctionInfo(MiniAppInfo v) { miniFunctionInfo = v; }
    public String getSpecialVersion() { return specialVersion; }
    public void setSpecialVersion(String v) { specialVersion = v; }
    public String getVersionType() { return versionType; }
    public void setVersionType(String v) { versionType = v; }
    public String getStrategy() { return strategy; }
    public void setStrategy(String v) { strategy = v; }
    public boolean getExistStatus() { return existStatus; }
    public void setExistStatus(boolean v) { existStatus = v; }
    public String getLangData() { return langData; }
    public void setLangData(String v) { langData = v; }
    public Object getLangDataObject() { return langDataObject; }
    public void setLangDataObject(Object v) { langDataObject = v; }
}
