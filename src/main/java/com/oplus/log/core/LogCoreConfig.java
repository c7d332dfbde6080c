package com.oplus.log.core;

/** Settings of the file-log core: where and under which name logs go, retention and the cipher. */
public class LogCoreConfig {
    public final String logDir;
    public final String logName;
    public final int cacheDays;
    public final String encryptKey;
    public final byte[] keyBytes;
    public final byte[] ivBytes;

    private LogCoreConfig(Builder b) {
        this.logDir = b.logDir;
        this.logName = b.logName;
        this.cacheDays = b.cacheDays;
        this.encryptKey = b.encryptKey;
        this.keyBytes = b.keyBytes;
        this.ivBytes = b.ivBytes;
    }

    public static class Builder {
        public String logDir;
        public String logName;
        public int cacheDays = 7;
        public String encryptKey;
        public byte[] keyBytes;
        public byte[] ivBytes;

        public Builder setCacheDays(int days) {
            this.cacheDays = days;
            return this;
        }

        public LogCoreConfig build() {
            return new LogCoreConfig(this);
        }
    }
}
