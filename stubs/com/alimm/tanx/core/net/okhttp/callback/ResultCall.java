// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.net.okhttp.callback;

/** Callbacks of one SDK request, called on the SDK handler's thread. */
public abstract class ResultCall {
    public void onBefore() {
    }

    public void onAfter() {
    }

    public void inProgress(float progress) {
    }

    public abstract void onError(int code, String message);

    public abstract void onSuccess(String response);
}
