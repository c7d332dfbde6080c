package loader;

import android.os.Handler;
import android.os.Looper;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;

/**
 * Loads ads for a slot through a request loader; results reach the listener on the main thread.
 */
public class AdLoader {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ITanxRequestLoader requestLoader;

    public AdLoader(ITanxRequestLoader requestLoader) {
        this.requestLoader = requestLoader;
    }

    public void load(TanxAdSlot slot, ITanxAdLoader.OnAdLoadListener listener, long timeoutMillis) {
        requestLoader.request(slot, new AdRequestListener(this, listener), timeoutMillis);
    }

    /** The ad as the listener receives it; loaders of one ad kind wrap it. */
    public Object convertAd(ITanxAd ad) {
        return ad;
    }
}
