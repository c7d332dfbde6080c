package com.norvabex.sspsdk;

import java.util.List;
import java.util.Map;

/**
 * App facts a download ad must show: name, fixed info lines and links (privacy, permissions).
 */
public interface IQyAppComplianceInfo {
    String getAppName();

    List<String> getFixInfoList();

    Map<String, String> getLinkInfoMap();
}
