/*
 * Receives request loader results and reposts each one to the UI thread as a task that holds this
 * listener, so every outcome is handled on the main thread.
 */
package splash;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.utils.UIThreadUtils;

import java.util.List;

public final class SplashRequestListener implements ITanxRequestLoader.ITanxRequestListener {
    public final SplashAdPresenter owner;
    /**
     * Passed through to the posted tasks; the timeout task logs it as syncReq.
     */
    public final boolean isPreload;
    public final ITanxAdLoader.OnAdLoadListener loadListener;

    public SplashRequestListener(SplashAdPresenter presenter, boolean preload, ITanxAdLoader.OnAdLoadListener onAdLoadListener) {
        this.owner = presenter;
        this.isPreload = preload;
        this.loadListener = onAdLoadListener;
    }

    @Override
    public final void onError(TanxError tanxError) {
        UIThreadUtils.post(new SplashErrorTask(this, tanxError));
    }

    @Override
    public final void onSuccess(List list) {
        UIThreadUtils.post(new SplashSuccessTask(this, list));
    }

    @Override
    public final void onTimeOut() {
        UIThreadUtils.post(new SplashTimeoutTask(this));
    }
}
