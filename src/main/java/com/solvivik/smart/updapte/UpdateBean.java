/*
 * Serializable version record returned by getLatestVersion. CheckUpdateUtil and CustomUpdatePop
 * read appVersion, updateType, updateContent and resUrl from it. Those callers treat updateType as
 * follows: 0 shows nothing; 1 shows a dismissible dialog only if the version is newer than the
 * installed and ignored ones; 2 always shows a dismissible dialog with cancel; 3 always shows a
 * dialog that cannot be dismissed; null is version-checked and has no cancel button.
 */
package com.solvivik.smart.updapte;

import java.io.Serializable;

/**
 * 描述： 应用更新
 * 类名： UpdateBean
 */
public class UpdateBean implements Serializable {
    private String id;
    /**
     * 最低允许版本
     */
    private String allowLowestVersion;
    /**
     * 应用平台
     */
    private String appPlatform;
    /**
     * 应用版本
     */
    private String appVersion;
    /**
     * 租户id
     */
    private Integer tenantId;
    /**
     * 更新内容
     */
    private String updateContent;
    /**
     * 更新类型
     */
    private Integer updateType;
    /**
     * 启用时间
     */
    private String upgradeTime;
    /**
     * 下载地址
     */
    private String resUrl;


    public String getAllowLowestVersion() {
        return allowLowestVersion;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getId() {
        return id;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * This may be null when the server omits the field. Callers check for null before comparing it
     * to an int, since auto-unboxing would throw.
     */
    public Integer getUpdateType() {
        return updateType;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public void setAllowLowestVersion(String allowLowestVersion) {
        this.allowLowestVersion = allowLowestVersion;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * This overload takes the primitive, so a value set through it is never null. An int argument
     * selects this overload, and an Integer argument selects the boxed one.
     */
    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    /**
     * As with setTenantId, an int argument picks this overload and an Integer argument picks the
     * boxed one.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    /**
     * The result includes every field, including the download URL and the update notes.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "id='" + id + '\'' +
                ", allowLowestVersion='" + allowLowestVersion + '\'' +
                ", appPlatform='" + appPlatform + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", tenantId=" + tenantId +
                ", updateContent='" + updateContent + '\'' +
                ", updateType=" + updateType +
                ", upgradeTime='" + upgradeTime + '\'' +
                ", resUrl='" + resUrl + '\'' +
                '}';
    }
}
