/*
 * Runs on the UI thread after a splash request timeout: it logs the preload flag and forwards
 * onTimeOut to the stored load listener, skipping the call when that listener is null.
 */
package splash;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;

public final class SplashTimeoutTask implements Runnable {

    public final SplashRequestListener requestListener;

    public SplashTimeoutTask(SplashRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public final void run() {
        com.alimm.tanx.core.utils.LogUtils.d("SplashAdPresenter", new StringBuilder("开屏请求超时 syncReq= ")
                .append(this.requestListener.isPreload).toString());
        ITanxAdLoader.BaseAdLoadListener listener = this.requestListener.loadListener;
        if (listener != null) {
            listener.onTimeOut();
        }
    }
}
