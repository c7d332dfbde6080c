/*
 * Listens for package-related broadcasts through one ActionReceiver, registered against the SDK's
 * shared context. start and stop form a small state machine over the state field: start registers
 * only when not RUNNING and reports whether it did, and stop unregisters only when RUNNING, so
 * repeated calls neither register twice nor unregister an absent receiver. register and unregister
 * skip these checks and rely on their callers.
 */
package com.milavex.sdk;

import com.milavex.sdk.ServiceCore.ReceiverLifecycle;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * App生命周期监听类
 */
public class AppEventMonitor implements ReceiverLifecycle {

    public ActionReceiver receiver;

    public ReceiverState state = ReceiverState.STOP;

    public void register(Context context) {
        //非空判断以及状态判断在该方法外部执行
        IntentFilter filter = new IntentFilter();
        // Action names are decoded each time register runs, and the "package" data scheme limits
        // matching to intents whose data uses that scheme.
        filter.addAction(Base64Util.decodeBase64(""));
        // This action is added only on API 27 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            filter.addAction(Base64Util.decodeBase64(""));
        }
        filter.addAction(Base64Util.decodeBase64(""));
        filter.addAction(Base64Util.decodeBase64(""));
        filter.addAction(Base64Util.decodeBase64(""));
        filter.addDataScheme("package");
        ReceiverRegistrar.registerReceiver(context, receiver, filter);
    }

    public void unregister(Context context) {
        //非空判断以及状态判断在此外部执行
        context.unregisterReceiver(receiver);
    }

    public AppEventMonitor() {
        if (receiver == null) {
            receiver = new ActionReceiver();
        }
    }

    @Override
    public void stop() {
        if (state == ReceiverState.RUNNING) {
            unregister(MilaVexSdk.getInstance().getContext());
            state = ReceiverState.STOP;
        }
    }

    @Override
    public boolean start() {
        if (state != ReceiverState.RUNNING) {
            this.register(MilaVexSdk.getInstance().getContext());
            state = ReceiverState.RUNNING;
            return true;
        }
        return false;
    }
}
