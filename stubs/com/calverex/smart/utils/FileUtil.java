// Stand-in for the smart-home cloud SDK (com.calverex): file helpers
package com.calverex.smart.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    /** The file's text, or "" when it cannot be read. */
    public static String readTxtFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean byteToFile(byte[] bytes, String path) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a file (folders of the target are made); false when it cannot be copied. */
    public static boolean copyFile(String from, String to) {
        try {
            File target = new File(to);
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            java.nio.file.Files.copy(new File(from).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) for (File child : children) delete(child);
        }
        return file.delete();
    }
}
