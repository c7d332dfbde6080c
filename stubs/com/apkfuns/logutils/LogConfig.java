// Stand-in for the LogUtils library (com.apkfuns.logutils): its settings, set in a chain.
package com.apkfuns.logutils;

public class LogConfig {
    boolean allowLog = true;
    String tagPrefix = "LogUtils";
    boolean showBorders;
    String formatTag = "%c";

    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public LogConfig configTagPrefix(String prefix) {
        this.tagPrefix = prefix;
        return this;
    }

    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    public LogConfig configFormatTag(String formatTag) {
        this.formatTag = formatTag;
        return this;
    }
}
