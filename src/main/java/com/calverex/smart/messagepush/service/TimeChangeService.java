/*
 * Listens for system clock and time zone changes and forwards both to one callback. init registers
 * the receiver on the application context for the two actions, and onDestroy unregisters it, so
 * onDestroy is meant to follow a matching init. The callback may be set before or after init,
 * because it is checked for null on each broadcast.
 */
package com.calverex.smart.messagepush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class TimeChangeService {
    /**
     * Single listener: a later addCallback replaces the earlier one, and null turns forwarding
     * off.
     */
    private Callback mCallback;
    private final BroadcastReceiver timeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                L.d("MessagePush_TAG", "system time changed");
                if (TimeChangeService.this.mCallback != null) {
                    TimeChangeService.this.mCallback.run();
                    return;
                }
                return;
            }
            // Any other action is ignored, so only the two registered actions reach the callback.
            if (!action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                return;
            }
            L.d("MessagePush_TAG", "system time zone changed");
            if (TimeChangeService.this.mCallback != null) {
                TimeChangeService.this.mCallback.run();
            }
        }
    };

    public interface Callback {
        void run();
    }

    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void init() {
        L.i("MessagePush_TAG", "TimeChangeService init");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        MicroContext.getApplication().registerReceiver(this.timeBroadcastReceiver, intentFilter);
    }

    public void onDestroy() {
        L.i("MessagePush_TAG", "TimeChangeService onDestroy");
        MicroContext.getApplication().unregisterReceiver(this.timeBroadcastReceiver);
    }
}
