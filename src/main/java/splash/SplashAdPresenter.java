package splash;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;

/**
 * Requests splash ads for a slot; the results reach the load listener on the main thread.
 */
public class SplashAdPresenter {
    public final ITanxRequestLoader requestLoader;

    public SplashAdPresenter(ITanxRequestLoader requestLoader) {
        this.requestLoader = requestLoader;
    }

    /** preload marks a request made ahead of the splash screen (the ads go to the cache). */
    public void request(TanxAdSlot slot, boolean preload, ITanxAdLoader.OnAdLoadListener listener, long timeoutMillis) {
        requestLoader.request(slot, new SplashRequestListener(this, preload, listener), timeoutMillis);
    }
}
