/*
 * Runs the after-hook of the GetCallback's call, and skips it when that call is null.
 */
package evdalor;

public final class OnAfterRunnable implements Runnable {
    public final GetCallback callback;

    public OnAfterRunnable(GetCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback.call != null) {
            this.callback.call.onAfter();
        }
    }
}
