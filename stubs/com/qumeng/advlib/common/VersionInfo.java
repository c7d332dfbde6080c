// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): versions of the SDK shell and of its remote core
package com.qumeng.advlib.common;

public class VersionInfo {
    public static String sdkVersion;
    public static String coreVersion;
}
