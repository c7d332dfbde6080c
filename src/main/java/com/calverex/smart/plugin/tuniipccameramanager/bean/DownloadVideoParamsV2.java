package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.Map;

/**
 * Message video fragments to download into one video (fileInfo JSON), where (0 album) and how it is processed.
 */
public class DownloadVideoParamsV2 {
    public String deviceId;
    public String fileInfo;
    public Integer savePath;
    public Map<String, Object> option;
}
