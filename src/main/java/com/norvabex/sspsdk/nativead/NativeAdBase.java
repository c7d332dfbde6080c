/*
 * Shared base for native ad loaders that answer an AdCallback. It holds the context, the slot and
 * the app's listener. onError passes the error code and message to the listener on the main thread
 * by posting a NativeAdErrorTask to a main-looper Handler, and does nothing when no listener was
 * given.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.request.AdCallback;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

abstract class NativeAdBase implements AdCallback {
    public final IQYNative.QYNativeAdListener listener;
    public Context context;
    public QyAdSlot slot;

    public final Handler handler = new Handler(ThreadSchedulers.mainLooper());

    public NativeAdBase(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        this.context = context;
        this.listener = listener;
        this.slot = slot;
    }

    @Override
    public void onError(int errNo, @NonNull String errMsg) {
    	if (listener != null) {
            handler.post(new NativeAdErrorTask(this, errNo, errMsg));
        }
    }
}
