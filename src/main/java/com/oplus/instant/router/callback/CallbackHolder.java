package com.oplus.instant.router.callback;

/** Forwards to the callback of the latest request, if any. */
public class CallbackHolder extends Callback {
    private volatile Callback callback;

    public void set(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        Callback c = callback;
        if (c != null) c.onResponse(response);
    }
}
