package com.oplus.log.util;

/** Name of the running process, looked up once. */
public final class ProcessUtil {
    public static String currentProcessName;
}
