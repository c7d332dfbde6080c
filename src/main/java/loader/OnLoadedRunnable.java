/*
 * Delivers the converted ad list to the request listener's load listener when the handler runs it,
 * passing the same list instance that onSuccess built.
 */
package loader;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载广告数据成功回调 Runnable.
 */
public final class OnLoadedRunnable implements Runnable{
    public final AdRequestListener owner;
    public final List list;

    public OnLoadedRunnable(AdRequestListener owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.listener.onLoaded(this.list);
    }
}
