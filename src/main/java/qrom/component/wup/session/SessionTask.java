/*
 * Fetches a session string from the asymmetric cipher manager and reports it through the callback.
 * run calls getSession at most twice, and postResult delivers on the runner's thread when a runner
 * is given. invokeCallback keeps callback exceptions from escaping the task.
 */
package qrom.component.wup.session;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.crypto.asym.AsymCipherManager;

class SessionTask implements Runnable {
    public static final String TAG = "c";
    public String packageName;
    public RunEnvType envType;
    public AsymCipherManager cipherManager;
    public IWorkRunner runner;
    public SessionCallback callback;
    public long requestId;

    /**
     * Only packageName, cipherManager and callback are checked; envType and workRunner may be
     * null.
     */
    public SessionTask(long requestId, String packageName, RunEnvType envType, AsymCipherManager cipherManager, IWorkRunner workRunner, SessionCallback callback) {
        if (StringUtil.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName should not be null");
        }
        if (cipherManager == null) {
            throw new IllegalArgumentException("asymClipherManager should not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback should not be null");
        }
        this.requestId = requestId;
        this.packageName = packageName;
        this.envType = envType;
        this.cipherManager = cipherManager;
        this.runner = workRunner;
        this.callback = callback;
    }

    public final void postResult(final String session, final int errCode, final String errMsg) {
        // When the runner is null or this is already the runner's thread, the callback runs at
        // once; otherwise it is queued on the runner.
        if (this.runner != null && this.runner.getThread() != Thread.currentThread()) {
            this.runner.postWork(new Runnable() {
                @Override
                public void run() {
                    SessionTask.this.invokeCallback(session, errCode, errMsg);
                }
            });
        } else {
            invokeCallback(session, errCode, errMsg);
        }
    }

    public final void invokeCallback(String session, int errCode, String errMsg) {
        try {
            this.callback.onResult(this.requestId, session, errCode, errMsg);
        } catch (Throwable e) {
            QRomLog.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void run() {
        // one attempt plus one retry
        int retry = 1;
        String session = "";
        while (true) {
            session = this.cipherManager.getSession(this.packageName, this.envType);
            if (StringUtil.isEmpty(session)) {
                // Trace: retry starts at 1; after the first empty result it drops to 0; after a
                // second empty result retry <= 0 breaks the loop.
                int i = retry - 1;
                if (retry <= 0) {
                    break;
                } else {
                    retry = i;
                }
            } else {
                break;
            }
        }
        // On failure the callback gets a null session with code -8; on success it gets code 0 and
        // an empty message.
        if (StringUtil.isEmpty(session)) {
            postResult(null, -8, "asym encrpt get session failed!");
        } else {
            postResult(session, 0, "");
        }
    }
}
