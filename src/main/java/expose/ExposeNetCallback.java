/*
 * Turns network results into RequestCallback calls: each error or success is logged under the
 * ExposeManager tag, then passed to the listener if one was given.
 */
package expose;

import com.alibaba.fastjson.JSON;
import com.alimm.tanx.core.net.callback.NetWorkCallBack;
import com.alimm.tanx.core.utils.LogUtils;

public final class ExposeNetCallback implements NetWorkCallBack {

    public final callback.RequestCallback listener;


    public ExposeNetCallback(callback.RequestCallback onMonitorResultListener) {
        this.listener = onMonitorResultListener;
    }

    @Override
    public final void error(int code, String url, String msg) {
        LogUtils.d("ExposeManager", msg);
        // A null listener is allowed, and the result is then only logged. Success carries no
        // response data to the listener, only the fact of success.
        callback.RequestCallback localListener = listener;
        if (localListener != null) {
            localListener.onFailure(code, msg);
        }

    }

    @Override
    public final void succ(Object response) {
        LogUtils.d("ExposeManager", JSON.toJSONString(response));
        callback.RequestCallback localListener = listener;
        if (localListener != null) {
            localListener.onSuccess();
        }

    }


}
