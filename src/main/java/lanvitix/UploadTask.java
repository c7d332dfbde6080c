/*
 * Uploads every file found in the archive folder, one UploadLogRequest per file. Each request gets
 * its own UploadCallback, which deletes the file when the upload succeeds. The folder is read when
 * the task runs, so archives left from earlier runs are picked up as well.
 */
package lanvitix;

import log.CacheLogManager;
import com.alimm.tanx.core.log.UploadLogRequestBean;
import com.alimm.tanx.core.request.UploadLogRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传日志
 *
 */
public final class UploadTask implements Runnable {
    public final CacheLogManager cache;

    public UploadTask(CacheLogManager logFileManager) {
        this.cache = logFileManager;
    }

    @Override
    public final void run() {
        File file = this.cache.logZipDir;
        List arrayList = null;
        // A null folder or a failed listing leaves the list null or empty, and nothing is sent.
        if (file != null) {
            File[] listFiles = file.listFiles();
            arrayList = new ArrayList();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    arrayList.add(listFiles[i]);
                }
            }
        }
        if (arrayList != null && arrayList.size() > 0) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                UploadLogRequest uploadLogRequest = new UploadLogRequest();
                // A new request and bean are built for each file, so each callback refers to the
                // file it sent; for example, three archives give three requests and three
                // callbacks.
                UploadLogRequestBean uploadLogRequestBean = new UploadLogRequestBean();
                uploadLogRequestBean.logFile = (File) arrayList.get(i2);
                uploadLogRequest.request(uploadLogRequestBean, new UploadCallback(this, uploadLogRequestBean));
            }
        }
    }
}
