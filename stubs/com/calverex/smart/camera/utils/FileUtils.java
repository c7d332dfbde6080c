// Stand-in for the camera SDK utils (com.calverex.smart.camera.utils): deletes a file or a folder with its contents
package com.calverex.smart.camera.utils;

import java.io.File;

public class FileUtils {
    public static boolean deletePath(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) for (File child : children) delete(child);
        return file.delete();
    }
}
