/*
 * An AdLoader that never becomes ready and answers every load with an "Unsupported" OaidError.
 */
package com.milavex.sdk;

 class UnsupportedAdLoader implements AdLoader {

    UnsupportedAdLoader() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load(OaidCallback callback) {
        // The error is delivered synchronously on the calling thread, and a null callback is
        // ignored.
        if(null==callback){
            return;
        }
        callback.onError(new OaidError("Unsupported"));
    }
}
