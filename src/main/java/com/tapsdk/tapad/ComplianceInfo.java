package com.tapsdk.tapad;

/**
 * App details an ad must show for compliance.
 */
public interface ComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getAppVersion();

    String getAdLogIconUrl();

    String getPrivacyUrl();

    String getFunctionDescUrl();

    String getPermissionUrl();
}
