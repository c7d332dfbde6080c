/*
 * Forwards each Message delivered on the given Looper to a MessageCallback that is held only
 * weakly, so this handler does not keep the callback reachable. Once the callback has been
 * collected, messages are silently dropped.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CallbackHandler extends Handler {

    public final WeakReference callbackRef;

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callbackRef = new WeakReference (callback);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        MessageCallback callback = (MessageCallback) callbackRef.get();
        if (callback != null && msg != null) {
            callback.onMessage(msg);
        }
    }

    public interface MessageCallback {

        void onMessage(Message message);
    }


}
