// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

public class FileUtil {
    public interface WriteProgress {
        void writeProgress(int percent);

        void error(Exception e);
    }

    /** The file dir/name; missing folders and the file are created. */
    public static File getAndCreateFile(String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
        return file;
    }

    /** Writes the body into file from offset start (appending when append), reporting the percent written. */
    public static void writeFile(ResponseBody body, File file, long start, boolean append, WriteProgress progress) {
        long total = body.contentLength() + (append ? start : 0);
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            long written = append ? start : 0;
            if (!append) out.setLength(0);
            out.seek(written);
            byte[] buf = new byte[8192];
            int n;
            int last = -1;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                written += n;
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                if (percent != last && progress != null) progress.writeProgress(percent);
                last = percent;
            }
        } catch (Exception e) {
            if (progress != null) progress.error(e);
        }
    }
}
