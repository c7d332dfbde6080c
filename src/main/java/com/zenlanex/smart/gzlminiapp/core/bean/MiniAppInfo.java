package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.Map;

/** What the container knows of one mini-app package: id, name, version, icon and page redirects. */
public class MiniAppInfo {
    private String miniProgramId;
    private String versionCode;
    private String miniProgramName;
    private String icon;
    private int versionType;
    private String jssdkVersion;
    private PagesDeclare pagesDeclare;

    public MiniAppInfo() {
    }

    public MiniAppInfo(String miniProgramId, String versionCode, String miniProgramName) {
        this.miniProgramId = miniProgramId;
        this.versionCode = versionCode;
        this.miniProgramName = miniProgramName;
    }

    /** Pages the package declares under other paths: old path -> real path. */
    public static class PagesDeclare {
        private Map<String, String> pagesRedirect;

        public Map<String, String> getPagesRedirect() { return pagesRedirect; }
        public void setPagesRedirect(Map<String, String> pagesRedirect) { this.pagesRedirect = pagesRedirect; }
    }

    public String getMiniProgramId() { return miniProgramId; }
    public void setMiniProgramId(String v) { miniProgramId = v; }
    public String getVersionCode() { return versionCode; }
    public void setVersionCode(String v) { versionCode = v; }
    public String getMiniProgramName() { return miniProgramName; }
    public void setMiniProgramName(String v) { miniProgramName = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { icon = v; }
    public int getVersionType() { return versionType; }
    public void setVersionType(int v) { versionType = v; }
    public String getJssdkVersion() { return jssdkVersion; }
    public void setJssdkVersion(String v) { jssdkVersion = v; }
    public PagesDeclare getPagesDeclare() { return pagesDeclare; }
    public void setPagesDeclare(PagesDeclare v) { pagesDeclare = v; }
}
