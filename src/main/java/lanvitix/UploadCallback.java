/*
 * Handles the response to one archive upload. On success it deletes the uploaded archive on the
 * file thread pool and logs the result. On error it does nothing, so the archive stays in the
 * folder and a later UploadTask run sends it again.
 */
package lanvitix;

import log.CacheLogManager;
import android.util.Log;

import com.alimm.tanx.core.log.LogResultBean;
import com.alimm.tanx.core.log.UploadLogRequestBean;
import com.alimm.tanx.core.net.callback.NetWorkCallBack;
import com.alimm.tanx.core.ut.core.thread.FileThreadPool;

import java.io.File;

public final class UploadCallback implements NetWorkCallBack {
    public final UploadTask task;
    public final UploadLogRequestBean bean;

    public UploadCallback(UploadTask uploadTask, UploadLogRequestBean uploadLogRequestBean) {
        this.task = uploadTask;
        this.bean = uploadLogRequestBean;
    }

    @Override
    public final void succ(Object response) {
        // Casting null succeeds, so a null response still reaches the deletion and only skips the
        // log line.
        LogResultBean logResultBean = (LogResultBean) response;
        CacheLogManager logFileManager = this.task.cache;
        // Each callback is bound to its own request bean, so the file deleted is the one this
        // request sent.
        File file = this.bean.logFile;
        logFileManager.getClass();
        FileThreadPool.post(new FileDeleteTask(file));
        if (response != null) {
            Log.d("CacheLogManager", logResultBean.toString());
        }
    }

    @Override
    public final void error(int code, String message, String extra) {
    }
}
