/*
 * Deletes one file through FileUtils when run; UploadCallback posts it to the file thread pool
 * after an archive has uploaded successfully.
 */
package lanvitix;

import com.alimm.tanx.core.utils.FileUtils;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final File file;

    public FileDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        FileUtils.deleteFile(file);
    }
}
