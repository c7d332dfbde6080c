package com.oplus.log;

public interface Logger2 {
    void debug(String str, String str2, boolean z);

    void debugMessage(String str, String str2);

    void error(String str, String str2, boolean z);

    void info(String str, String str2, boolean z);

    void infoMessage(String str, String str2);

    void debug(String str, String str2);

    void verboseWithFlag(String str, String str2, boolean z);

    void warn(String str, String str2, boolean z);
}
