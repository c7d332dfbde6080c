package splash;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.utils.LogUtils;

public final class SplashErrorTask implements Runnable {
    public final SplashRequestListener requestListener;
    public final TanxError error;

    public SplashErrorTask(SplashRequestListener requestListener, TanxError error) {
        this.requestListener = requestListener;
        this.error = error;
    }

    @Override
    public final void run() {
        LogUtils.d("SplashAdPresenter", "开屏请求失败 syncReq= " + requestListener.isPreload + ", error = " + (error == null ? null : error.getMessage()));
        ITanxAdLoader.OnAdLoadListener listener = requestListener.loadListener;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
