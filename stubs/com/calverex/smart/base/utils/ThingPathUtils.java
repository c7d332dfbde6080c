// Stand-in for the smart-home SDK path helpers (com.calverex.smart.base.utils): folder size
package com.calverex.smart.base.utils;

import java.io.File;

public class ThingPathUtils {
    public static long getFolderSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return dir.length();
        long size = 0;
        for (File f : files) size += f.isDirectory() ? getFolderSize(f) : f.length();
        return size;
    }
}
