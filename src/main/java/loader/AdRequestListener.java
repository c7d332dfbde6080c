/*
 * Bridges the request loader's callbacks to an ad-load listener. Each callback wraps its result in
 * a small runnable and posts it to the owning loader's handler, so the listener is called on that
 * handler's thread rather than on the thread that reported. On success, each raw ad is first
 * converted by the owner before the list is passed on.
 */
package loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loader listener impl. Posts the request results to the owner's handler.
 */
public final class AdRequestListener implements ITanxRequestLoader.ITanxRequestListener {
    public final AdLoader owner;
    public final ITanxAdLoader.OnAdLoadListener listener;

    public AdRequestListener(AdLoader owner, ITanxAdLoader.OnAdLoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onError(TanxError error) {
        AdLoader ad = this.owner;
        ad.handler.post(new OnErrorRunnable(this, error));
    }

    @Override
    public void onSuccess(List list) {
        AdLoader ad = this.owner;
        // The list is pre-sized to the input. Each item is cast to ITanxAd, so a non-ad element
        // throws ClassCastException before anything is posted, and convertAd results are added
        // exactly as returned.
        ArrayList validList = new ArrayList(list.size());

        List it = list;
        Iterator iterator = it.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            validList.add(ad.convertAd((ITanxAd) item));
        }

        this.owner.handler.post(new OnLoadedRunnable(this, validList));
    }

    @Override
    public void onTimeOut() {
        AdLoader ad = this.owner;
        ad.handler.post(new OnTimeOutRunnable(this));
    }

}
