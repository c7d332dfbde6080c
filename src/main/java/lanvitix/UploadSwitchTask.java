/*
 * Runs one poll of the upload-switch request: it logs the tick and sends an UploadLogSwitchRequest
 * with a newly built request bean. The result goes to UploadSwitchCallback, which is given this
 * task.
 */
package lanvitix;

import android.util.Log;

import com.alimm.tanx.core.ad.bean.RequestUploadLogSwitchBean;
import com.alimm.tanx.core.request.UploadLogSwitchRequest;

/**
 * 定时任务查询
 */
public final class UploadSwitchTask implements Runnable {
    public final LogManager logManager;

    public UploadSwitchTask(LogManager logManager) {
        this.logManager = logManager;
    }

    @Override
    public final void run() {
        // Calling getClass only forces a NullPointerException when no manager was given.
        logManager.getClass();
        Log.d("LogManager", "loopItem");
        new UploadLogSwitchRequest().request(new RequestUploadLogSwitchBean(), new UploadSwitchCallback(this));
    }
}
