// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): decides whether a plug-in may touch a file path of the calling mini-app
package com.calverex.android.universal.base;

public interface TUNISecurityManager {
    boolean interceptDangerousPath();

    boolean isPathDangerous(String absolutePath);

    void reportDangerousPath(String module, String method, String absolutePath);
}
