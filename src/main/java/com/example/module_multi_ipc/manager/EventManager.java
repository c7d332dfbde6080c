/*
 * Process-wide singleton that forwards events to a single registered EventListener on the main
 * thread. A later setListener replaces the earlier listener. Events that arrive while no listener
 * is set are dropped rather than queued.
 */
package com.example.module_multi_ipc.manager;

import android.util.Log;

import com.example.module_multi_ipc.listener.EventListener;
import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.utils.AppExecutors;

public class EventManager {
    public static EventManager instance;
    public EventListener listener;

    public synchronized static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * The listener is read inside the posted task, not at call time, so a listener set or cleared
     * before the task runs decides whether the event is delivered.
     */
    public void notifyDataChange(final String eventName, final String object) {
        try {
            AppExecutors.getInstance().getMainThread().execute(() -> {
                EventListener currentListener = listener;
                if (currentListener != null && eventName != null && object != null){
                    currentListener.onDataChange(eventName, object);
                }else{
                    // Only the first missing input is logged, checked in the order eventName,
                    // listener, object.
                    if (eventName == null){
                        Log.e("通知发送失败", "eventName为空");
                    }else if (currentListener == null){
                        Log.e("通知发送失败", eventName + "eventListener为空");
                    }else {
                        Log.e("通知发送失败", eventName + "object为空");
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public void emitEvent(final String eventName, WritableMap writableMap) {
        // The early return skips posting when no listener exists; the second check inside the task
        // covers a clearListener that runs between post and execution.
        if (listener == null) {
            return;
        }

        AppExecutors.getInstance().getMainThread().execute(() -> {
            EventListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onDataChange(eventName, writableMap);
            }
        });
    }

}
