/*
 * Mutable per-request settings that travel with a WupRequest, plus a slot that records a failure.
 * The setters for retry count, timeout, encryption, keep-alive and runner return this, so calls
 * can be chained; the other setters return void. Of all these settings, AbstractDispatcher reads
 * only the runner, and posts the finished-request callback onto it when one is set.
 */
package qrom.component.wup.dispatch;

import qrom.component.wup.base.IWorkRunner;

public class RequestOptions {

    public int retryCount = 0;
    public boolean immediate = false;
    public int timeout = 0;
    public boolean encrypted = false;
    public boolean keepAlive = false;
    public boolean failed = false;
    public String errorMessage = null;
    /**
     * Stays -1 until setError stores a code; clearError leaves both the code and the message in
     * place.
     */
    public int errorCode = -1;
    /**
     * When non-null, AbstractDispatcher.onResponseReturned posts the RetryHandler callback to this
     * runner instead of calling it on the current thread.
     */
    public IWorkRunner runner = null;

    public RequestOptions setRunner(IWorkRunner runner) {
        this.runner = runner;
        return this;
    }

    public RequestOptions setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public RequestOptions setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public RequestOptions setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestOptions setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Resets only the failed flag, so the last error message and code can still be read
     * afterwards.
     */
    public void clearError() {
        this.failed = false;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * Marks the request as failed and records why, overwriting any earlier message and code.
     */
    public void setError(String errorMessage, int errorCode) {
        this.failed = true;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public IWorkRunner getRunner() {
        return runner;
    }

    public boolean isImmediate() {
        return immediate;
    }

    /** Carried over to retries; the dispatcher starts work at once regardless. */
    public long delay = 0;
    public int priority = 0;
    /** A request that must not be retried. */
    public boolean noRetry = false;
    /**
     * Read together with manualPort; a null host means there is no manual target.
     */
    public String manualHost = null;
    public int manualPort = 0;
    public boolean directConnect = false;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isNoRetry() {
        return noRetry;
    }

    /** Sends the request to this address instead of choosing a route. */
    public void setTargetAddress(String host, int port) {
        this.manualHost = host;
        this.manualPort = port;
    }

    /**
     * Puts back the no-target state, for which isManualRoute reports false.
     */
    public void clearTarget() {
        this.manualHost = null;
        this.manualPort = 0;
    }

    /**
     * True only when both parts are usable: the host is non-null and the port is positive, so a
     * port of 0 or below counts as no target.
     */
    public boolean isManualRoute() {
        return manualHost != null && manualPort > 0;
    }

    public String getManualHost() {
        return manualHost;
    }

    public int getManualPort() {
        return manualPort;
    }

    /** Connects to the environment's host by name, without the IP list. */
    public void setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }
}
