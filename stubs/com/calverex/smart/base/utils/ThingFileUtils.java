// Stand-in for the smart-home SDK file helpers (com.calverex.smart.base.utils): recursive delete
package com.calverex.smart.base.utils;

import java.io.File;

public class ThingFileUtils {
    public static boolean delete(File file) {
        File[] files = file.listFiles();
        if (files != null) for (File f : files) delete(f);
        return file.delete();
    }
}
