/*
 * Sends the result of each single monitor URL commit to the tracking utility. Both fail and
 * success map the model's monitor type onto an AdMonitorType. They then send a fail or success
 * record with the original URL and the model's extra arguments, converted by
 * ExposeManager.toUtArgs. Unlike StaticCommitCallback, no caller callback is notified here, so
 * this status only reports.
 */
package expose;

import com.alimm.tanx.core.ut.impl.TanxExposerUt;
import com.tanx.exposer.achieve.AdMonitorType;
import com.tanx.monitor.callback.ITanxCommitStatus;
import com.tanx.monitor.model.TanxMonitorSingleUrlModel;
import com.tanx.monitor.model.TanxMonitorType;

public final class MonitorUtCommitStatus implements ITanxCommitStatus {


    @Override
    public final void fail(TanxMonitorSingleUrlModel tanxMonitorSingleUrlModel) {
        // A missing error code is reported as 0.
        int errorCode = (tanxMonitorSingleUrlModel.getErrorCode() == null ? 0 : tanxMonitorSingleUrlModel.getErrorCode());
        AdMonitorType adMonitorType;
        TanxMonitorType monitorType = tanxMonitorSingleUrlModel.getMonitorType();
        TanxMonitorType.Companion companion = TanxMonitorType.Companion;
        // Types are compared by identity against the companion constants. Any type other than
        // CLICK or EXPOSE, null included, falls through to INTERACT.
        if (monitorType == companion.getCLICK()) {
            adMonitorType = AdMonitorType.CLICK;
        } else if (monitorType == companion.getEXPOSE()) {
            adMonitorType = AdMonitorType.EXPOSE;
        } else {
            adMonitorType = AdMonitorType.INTERACT;
        }

        // The failure record holds the code and message as well as the type, URL and arguments.
        TanxExposerUt.sendMonitorFail(adMonitorType, tanxMonitorSingleUrlModel.getOriginUrl(), errorCode, tanxMonitorSingleUrlModel.getErrorMsg(), ExposeManager.toUtArgs(tanxMonitorSingleUrlModel.getUtArgs()));
    }

    @Override
    public final void success(TanxMonitorSingleUrlModel tanxMonitorSingleUrlModel) {
        AdMonitorType adMonitorType;
        TanxMonitorType monitorType = tanxMonitorSingleUrlModel.getMonitorType();
        TanxMonitorType.Companion companion = TanxMonitorType.Companion;
        if (monitorType == companion.getCLICK()) {
            adMonitorType = AdMonitorType.CLICK;
        } else if (monitorType == companion.getEXPOSE()) {
            adMonitorType = AdMonitorType.EXPOSE;
        } else {
            adMonitorType = AdMonitorType.INTERACT;
        }

        // The success record holds no error fields, only the type, URL and converted arguments.
        TanxExposerUt.sendMonitorSuc(adMonitorType, tanxMonitorSingleUrlModel.getOriginUrl(), ExposeManager.toUtArgs(tanxMonitorSingleUrlModel.getUtArgs()));
    }


}
