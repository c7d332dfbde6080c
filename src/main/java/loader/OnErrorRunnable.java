/*
 * Delivers a load error to the request listener's load listener when the handler runs it. The
 * error is captured when posted and passed on unchanged.
 */
package loader;

import com.alimm.tanx.core.request.TanxError;

/**
 * 加载广告数据错误回调 Runnable.
 */
public final class OnErrorRunnable implements Runnable {
    public final AdRequestListener owner;
    public final TanxError error;

    public OnErrorRunnable(AdRequestListener owner, TanxError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        owner.listener.onError(this.error);
    }
}
