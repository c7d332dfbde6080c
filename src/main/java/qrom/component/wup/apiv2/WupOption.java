package qrom.component.wup.apiv2;

import qrom.component.wup.base.RunEnvType;

/** How a WupMethod is sent: timeout (ms), retries, environment and encrypted session. */
public class WupOption {
    public int timeout = 0;
    public int retryCount = 0;
    public RunEnvType envType = null;
    public boolean encrypted = false;

    public WupOption setTimeout(int timeout) { this.timeout = timeout; return this; }

    public WupOption setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }

    public WupOption setEnvType(RunEnvType envType) { this.envType = envType; return this; }

    public WupOption setEncrypted(boolean encrypted) { this.encrypted = encrypted; return this; }
}
