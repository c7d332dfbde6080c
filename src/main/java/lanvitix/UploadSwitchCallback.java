package lanvitix;

import android.util.Log;

import com.alimm.tanx.core.ad.bean.LogSwitchBean;
import com.alimm.tanx.core.net.callback.NetWorkCallBack;

/**
 * 日志开关查询结果：保存开关，开关打开时上传日志，然后安排下一次查询
 */
public final class UploadSwitchCallback implements NetWorkCallBack<LogSwitchBean> {
    public final UploadSwitchTask task;

    public UploadSwitchCallback(UploadSwitchTask task) {
        this.task = task;
    }

    @Override
    public final void succ(LogSwitchBean bean) {
        LogManager logManager = task.logManager;
        if (bean != null) {
            logManager.switchBean = bean;
            if (bean.logUploadSwitch) {
                logManager.uploadLog();
            }
        }
        logManager.postLoop();
    }

    @Override
    public final void error(int code, String url, String message) {
        Log.d("LogManager", "ILog :switch error " + code + " " + message);
        task.logManager.postLoop();
    }
}
