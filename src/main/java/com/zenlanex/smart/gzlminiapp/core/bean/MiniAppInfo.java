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
    private String codeDownloadUrl;
    private CheckInfoVO checkInfoVO;
    private PackageInfoVO widgetInfoVO;
    private PackageInfoVO functionalInfoVO;
    /** The info was withdrawn by the cloud (the version is no longer served). */
    private boolean removed;
    /** The package comes from the IDE (remote debugging), not from the cloud. */
    private boolean ideType;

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

    /** How to check the main package: its signature, the random number of the version and the key. */
    public static class CheckInfoVO {
        private String sign;
        private String randomNumber;
        private String publicKey;

        public String getSign() { return sign; }
        public void setSign(String v) { sign = v; }
        public String getRandomNumber() { return randomNumber; }
        public void setRandomNumber(String v) { randomNumber = v; }
        public String getPublicKey() { return publicKey; }
        public void setPublicKey(String v) { publicKey = v; }
    }

    /** A further package of the mini-app (widget or function page): where it downloads from and its check values. */
    public static class PackageInfoVO {
        private String codeDownloadUrl;
        private String sign;
        private String randomNumber;

        public String getCodeDownloadUrl() { return codeDownloadUrl; }
        public void setCodeDownloadUrl(String v) { codeDownloadUrl = v; }
        public String getSign() { return sign; }
        public void setSign(String v) { sign = v; }
        public String getRandomNumber() { return randomNumber; }
        public void setRandomNumber(String v) { randomNumber = v; }
    }

    /** The package is split: pages of sub packages load their logic when opened. */
    private boolean subPackage;

    public boolean isSubPackage() { return subPackage; }
    public void setSubPackage(boolean v) { subPackage = v; }

    public boolean isRemoved() { return removed; }
    public void setRemoved(boolean v) { removed = v; }
    public boolean isIDEType() { return ideType; }
    public void setIDEType(boolean v) { ideType = v; }

    public String getCodeDownloadUrl() { return codeDownloadUrl; }
    public void setCodeDownloadUrl(String v) { codeDownloadUrl = v; }
    public CheckInfoVO getCheckInfoVO() { return checkInfoVO; }
    public void setCheckInfoVO(CheckInfoVO v) { checkInfoVO = v; }
    public PackageInfoVO getWidgetInfoVO() { return widgetInfoVO; }
    public void setWidgetInfoVO(PackageInfoVO v) { widgetInfoVO = v; }
    public PackageInfoVO getFunctionalInfoVO() { return functionalInfoVO; }
    public void setFunctionalInfoVO(PackageInfoVO v) { functionalInfoVO = v; }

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
