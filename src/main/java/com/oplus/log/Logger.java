/*
 * Logging contract returned by LogManager.getLogger: debug, info, warn, error and verbose calls
 * with a tag, a message and sometimes a needBroadcast flag.
 */
package com.oplus.log;

public interface Logger {
    void debug(String tag, String msg, boolean needBroadcast);

    void debugMessage(String tag, String msg);

    void error(String tag, String msg, boolean needBroadcast);

    void info(String tag, String msg, boolean needBroadcast);

    void infoMessage(String tag, String msg);

    void debug(String tag, String msg);

    void verboseWithFlag(String tag, String msg, boolean needBroadcast);

    void warn(String tag, String msg, boolean needBroadcast);
}
