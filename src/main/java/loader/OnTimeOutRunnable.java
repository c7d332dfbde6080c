/*
 * Signals a request timeout to the request listener's load listener when the handler runs it; it
 * carries no data.
 */
package loader;

/**
 * 加载广告数据超时回调 Runnable.
 */
public final class OnTimeOutRunnable implements Runnable {
    public final AdRequestListener owner;

    public OnTimeOutRunnable(AdRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onTimeOut();
    }
}
