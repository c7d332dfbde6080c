// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /** Zips the files of folder src into zipPath. */
    public static void zipFolder(String src, String zipPath) throws Exception {
        File folder = new File(src);
        File[] files = folder.listFiles();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            if (files == null) return;
            byte[] buf = new byte[8192];
            for (File f : files) {
                if (!f.isFile()) continue;
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                out.closeEntry();
            }
        }
    }
}
