package splash;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.utils.LogUtils;

import java.util.List;

public final class SplashSuccessTask implements Runnable {
    public final SplashRequestListener requestListener;
    public final List list;

    public SplashSuccessTask(SplashRequestListener requestListener, List list) {
        this.requestListener = requestListener;
        this.list = list;
    }

    @Override
    public final void run() {
        LogUtils.d("SplashAdPresenter", "开屏请求成功 syncReq= " + requestListener.isPreload + ", size = " + (list == null ? 0 : list.size()));
        ITanxAdLoader.OnAdLoadListener listener = requestListener.loadListener;
        if (listener != null) {
            listener.onLoaded(list);
        }
    }
}
