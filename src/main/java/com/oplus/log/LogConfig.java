/*
 * Mutable settings holder for a logger: file name and path, tag, key, console and file levels,
 * cache retention, extra info and pluggable providers for tags, device details and uploads.
 * Setters store values as given with no checks, and getters return them unchanged.
 */
package com.oplus.log;

import com.oplus.log.upload.UploadHandler;

public class LogConfig {
    public TagProvider tagProvider;
    /**
     * Default provider answers every query with an empty string, so device details are never null
     * unless a caller sets a null provider.
     */
    public DeviceInfoProvider deviceProvider = new DeviceInfoProvider() {
        @Override
        public final String getAppVersion() {
            return "";
        }

        @Override
        public final String getDeviceId() {
            return "";
        }

        @Override
        public final String getUserId() {
            return "";
        }
    };
    /**
     * String settings start as empty strings rather than null; tagProvider and uploader start as
     * null until set.
     */
    public String logName = "";
    public String logPath = "";
    public String customTag = "";
    public String key = "";
    /**
     * Console and file levels both default to 1, the lowest style LogWriter maps to console
     * output.
     */
    public int consoleLevel = 1;
    public int fileLevel = 1;
    /**
     * Defaults to seven days of retention.
     */
    public int cacheDays = 7;
    public String extraInfo = "";
    public UploadHandler uploader;

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public LogConfig.TagProvider getTagProvider() {
        return this.tagProvider;
    }

    public void setConsoleLevel(int consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public void setTagProvider(LogConfig.TagProvider tagProvider) {
        this.tagProvider = tagProvider;
    }

    public void setDeviceProvider(LogConfig.DeviceInfoProvider deviceInfoProvider) {
        this.deviceProvider = deviceInfoProvider;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUploader(UploadHandler uploadHandler) {
        this.uploader = uploadHandler;
    }

    public LogConfig.DeviceInfoProvider getDeviceProvider() {
        return this.deviceProvider;
    }

    public void setFileLevel(int fileLevel) {
        this.fileLevel = fileLevel;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setCacheDays(int cacheDays) {
        this.cacheDays = cacheDays;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public String getLogPath() {
        return this.logPath;
    }

    public String getLogName() {
        return this.logName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public String getCustomTag() {
        return this.customTag;
    }

    public int getConsoleLevel() {
        return this.consoleLevel;
    }

    public int getCacheDays() {
        return this.cacheDays;
    }

    public int getFileLevel() {
        return this.fileLevel;
    }

    public UploadHandler getUploader() {
        return this.uploader;
    }

    public interface DeviceInfoProvider {
        String getAppVersion();

        String getDeviceId();

        String getUserId();
    }

    public interface TagProvider {
        String getTag();
    }
}
